// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the file service, https://files.albumhost.example/assets/v1/ (FileApiService),
// and the files and images it hands out URLs for on the same host.
package net.weltaren.stickers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

import static net.weltaren.stickers.standin.Http.fail;
import static net.weltaren.stickers.standin.Store.FILES;
import static net.weltaren.stickers.standin.Store.arr;
import static net.weltaren.stickers.standin.Store.str;

final class FileApi {

    private final Store store;
    final Http.Routes routes = new Http.Routes();
    private final Map<String, byte[]> generated = new HashMap<>();

    FileApi(Store store) {
        this.store = store;
        routes.add("POST", "file", this::upload)
                .add("POST", "file/copy", this::copy);
    }

    /**
     * Multipart "file" parts (one or many) into folder f; ImageUrls {img, thumb} for each. The
     * thumbnail is the same file: the stand-in does not scale images.
     */
    private Response upload(Request r) {
        String folder = cleanFolder(r.q("f"));
        JsonArray out = new JsonArray();
        for (Http.Part part : r.parts()) {
            if (part.fileName == null && !"file".equals(part.name)) {
                continue;
            }
            String url = save(folder, part.fileName == null ? "file" : part.fileName, part.contentType, part.bytes);
            JsonObject urls = new JsonObject();
            urls.addProperty("img", url);
            urls.addProperty("thumb", url);
            out.add(urls);
        }
        if (out.size() == 0) {
            throw fail(400, "No file in the request");
        }
        return Response.data(out, "File uploaded");
    }

    /** attributes {folder, image: [urls]}: each image is copied into the folder. */
    private Response copy(Request r) {
        JsonObject a = r.attributes();
        String folder = cleanFolder(str(a, "folder", "copies"));
        JsonArray images = arr(a, "image");
        for (JsonElement e : images) {
            String url = e.getAsString();
            Response existing = serve(pathOf(url));
            if (existing == null) {
                throw fail(404, "No file at " + url);
            }
            String name = url.substring(url.lastIndexOf('/') + 1);
            save(folder, name, existing.contentType, existing.body);
        }
        return Response.message(images.size() + " files copied");
    }

    String save(String folder, String fileName, String contentType, byte[] bytes) {
        String safeName = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = folder + "/" + UUID.randomUUID().toString().substring(0, 8) + "-" + safeName;
        store.files.put(key, new Store.StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
        return FILES + "/files/" + key;
    }

    private static String cleanFolder(String folder) {
        if (folder == null || folder.trim().isEmpty()) {
            return "uploads";
        }
        return folder.trim().replaceAll("[^A-Za-z0-9/_-]", "_").replaceAll("^/+|/+$", "").replace("..", "_");
    }

    /**
     * A URL's #fragment is not part of its path by RFC 3986, but here it stays on the returned
     * path; only a ?query is cut off.
     */
    private static String pathOf(String url) {
        int scheme = url.indexOf("://");
        int slash = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        String path = slash < 0 ? "/" : url.substring(slash);
        int q = path.indexOf('?');
        return q < 0 ? path : path.substring(0, q);
    }

    /**
     * A GET on the files host: an uploaded file (/files/...), a made-up image (/img/NAME.png or
     * .svg), an SDK activity's content (/sdk/activity/ID.zip), a rich push's content placed in
     * "richPushes" (/sdk/push/ID.zip), a payment or share page, the web site's terms, privacy or
     * support page; null when there is nothing at the path.
     */
    Response serve(String path) {
        if (path.startsWith("/files/")) {
            Store.StoredFile f = store.files.get(Http.decode(path.substring(7)));
            return f == null ? null : Response.bytes(f.contentType, f.bytes);
        }
        if (path.startsWith("/img/")) {
            String name = path.substring(5);
            if (name.endsWith(".svg")) {
                return Response.bytes("image/svg+xml", svg(name).getBytes(StandardCharsets.UTF_8));
            }
            return Response.bytes("image/png", generated.computeIfAbsent(name, FileApi::png));
        }
        if (path.startsWith("/sdk/activity/") && path.endsWith(".zip")) {
            String id = path.substring(14, path.length() - 4);
            JsonObject activity = SdkApi.activityById(store, id);
            return activity == null ? null : Response.bytes("application/zip", zip(id, activity));
        }
        if (path.startsWith("/sdk/push/") && path.endsWith(".zip")) {
            String id = path.substring(10, path.length() - 4);
            for (JsonElement e : arr(store.data.getAsJsonObject("sdk"), "richPushes")) {
                if (id.equals(str(e.getAsJsonObject(), "id", ""))) {
                    return Response.bytes("application/zip", pushZip(id, e.getAsJsonObject()));
                }
            }
            return null;
        }
        if (path.startsWith("/pay/")) {
            return payPage(path.substring(5));
        }
        if (path.startsWith("/share/")) {
            String html = "<!doctype html><html><body><h1>Stand-in</h1><p>" + path + "</p></body></html>";
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        // The web site's pages (www.example.com, the *_url strings of the app's resources).
        String title = path.equals("/terms") ? "Terms of Service" : path.equals("/privacy") ? "Privacy Policy"
                : path.equals("/support") ? "Contact Support" : null;
        if (title != null) {
            String html = "<!doctype html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /**
     * The payment provider's page for a print order: "Pay" leads to .../payment/success, which
     * takes the money (the order counts as paid at the provider), "Cancel" to .../payment/failure.
     */
    private Response payPage(String rest) {
        String purchaseId = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        Store.Order order = null;
        for (Store.Order o : store.orders.values()) {
            if (o.purchaseId.equals(purchaseId)) {
                order = o;
            }
        }
        if (order == null) {
            return null;
        }
        String body;
        if (rest.endsWith("/payment/success")) {
            order.details.addProperty("paid_at_provider", true);
            body = "<h1>Payment received</h1><p>" + order.price + " paid for order " + purchaseId + "</p>";
        } else if (rest.endsWith("/payment/failure")) {
            body = "<h1>Payment cancelled</h1>";
        } else {
            body = "<h1>Payment</h1><p>Order " + purchaseId + ": " + order.price + "</p>"
                    + "<a href=\"" + FILES + "/pay/" + purchaseId + "/payment/success\">Pay</a> "
                    + "<a href=\"" + FILES + "/pay/" + purchaseId + "/payment/failure\">Cancel</a>";
        }
        String html = "<!doctype html><html><body>" + body + "</body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- made-up content

    /** The colour of a name: the same name always gets the same one. */
    static int[] colour(String name) {
        int h = name.hashCode();
        return new int[]{80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)};
    }

    private static String svg(String name) {
        int[] c = colour(name);
        String fill = String.format("#%02x%02x%02x", c[0], c[1], c[2]);
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"600\" height=\"800\" viewBox=\"0 0 600 800\">"
                + "<style></style>"  // the app rewrites the style block when it recolours
                + "<rect id=\"pattern\" width=\"600\" height=\"800\" style=\"fill:" + fill + ";\"/>"
                + "<rect x=\"20\" y=\"20\" width=\"560\" height=\"760\" fill=\"none\" stroke=\"#ffffff\" stroke-width=\"6\"/>"
                + "</svg>";
    }

    /** A 64x64 PNG in the name's colour with a white border. */
    static byte[] png(String name) {
        int size = 64;
        int[] c = colour(name);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                boolean border = x < 3 || y < 3 || x >= size - 3 || y >= size - 3;
                raw.write(border ? 255 : c[0]);
                raw.write(border ? 255 : c[1]);
                raw.write(border ? 255 : c[2]);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /**
     * A rich push's content as EnhancedPushNotifier reads it: a folder named like the zip holding
     * json.txt ({"Unit": {layoutType, imageName, actionButtons}}) and the image it names.
     */
    private static byte[] pushZip(String id, JsonObject push) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(id + "/json.txt"));
                zip.write(Http.GSON.toJson(push).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry(id + "/" + str(push.getAsJsonObject("Unit"), "imageName", "image.png")));
                zip.write(png("push-" + id));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file the SDK reads a type's content from (ActivityPresenter.prepareActivityData), by activityType. */
    private static final Map<String, String> CONTENT_FILES = Map.of("3", "tutorials.txt", "4", "inAppMessages.txt",
            "5", "badges.txt", "7", "trivia.txt", "8", "ads.txt", "9", "ads.txt", "10", "ads.txt");

    /**
     * An activity's content: a folder named like the zip holding its JSON, an image and, for the
     * types that read one, the activity's data under the type's file name.
     */
    private static byte[] zip(String id, JsonObject activity) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(id + "/"));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry(id + "/" + id + ".json"));
                zip.write(Http.GSON.toJson(activity).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                String content = CONTENT_FILES.get(str(activity, "activityType", ""));
                if (content != null) {
                    zip.putNextEntry(new ZipEntry(id + "/" + content));
                    zip.write(Http.GSON.toJson(activity.get("data")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(id + "/image.png"));
                zip.write(png("activity-" + id));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
