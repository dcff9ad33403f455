// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: one HTTPS server for every host the app and its engagement SDK call.
package net.weltaren.stickers.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import net.weltaren.stickers.standin.Http.Request;
import net.weltaren.stickers.standin.Http.Response;

/**
 * The app calls collection.sticker-app.example/user/v1/, api.collection.example/swap/v1/,
 * api.collection-app.example/inventory/v1/ and /promocodes/v1/, files.albumhost.example/assets/v1/,
 * and its SDK calls api.sdk-service.example and events.sdk-service.example. All of them resolve to
 * this one server (see the hosts file beside the pom, for -Djdk.net.hosts.file); it tells them
 * apart by path, and by the Host header for the SDK's hosts (with their fallbacks,
 * api-fallback. and events-fallback.sdk-service.example, from ApiEndpoints). api.cards.example,
 * named by BuildConfig's unused *_ENDPOINT constants, is served the same way, and so is
 * www.example.com, the web site whose terms, privacy and support pages the app's WebViews show.
 *
 * <p>The TLS key comes from a PKCS12 key store: -Dstickers.standin.keystore (default
 * target/standin.p12, else the standin.p12 on the classpath) with -Dstickers.standin.password
 * (default "standin"). Once started, the certificate's pin in OkHttp's form is in
 * {@link #getPin()} and the system property stickers.standin.pin, the port in
 * stickers.standin.port.
 */
public final class BackendStandIn {

    /** Every host this server stands for. */
    public static final List<String> HOSTS = Collections.unmodifiableList(java.util.Arrays.asList(
            "collection.sticker-app.example", "api.collection.example", "api.collection-app.example",
            "files.albumhost.example", "api.sdk-service.example", "events.sdk-service.example",
            "api-fallback.sdk-service.example", "events-fallback.sdk-service.example", "api.cards.example",
            "graph.facebook.com", "www.example.com"));

    private final KeyStore keyStore;
    private final char[] password;
    private Store store;
    private UserApi userApi;
    private InventoryApi inventoryApi;
    private SwapApi swapApi;
    private FileApi fileApi;
    private SdkApi sdkApi;
    private GraphApi graphApi;
    private HttpsServer server;
    private ExecutorService executor;
    private String pin;
    private final boolean log = Boolean.getBoolean("stickers.standin.log");

    /** Key store and password from the system properties, data from standin-data.json. */
    public BackendStandIn() {
        this(System.getProperty("stickers.standin.keystore", "target/standin.p12"),
                System.getProperty("stickers.standin.password", "standin"));
    }

    public BackendStandIn(String keyStorePath, String keyStorePassword) {
        this.password = keyStorePassword.toCharArray();
        this.keyStore = loadKeyStore(keyStorePath, password);
        reset();
    }

    /** Forgets everything the calls stored and reloads the data file. */
    public void reset() {
        Store fresh = Store.load();
        Views freshViews = new Views(fresh);
        synchronized (this) {
            store = fresh;
            userApi = new UserApi(fresh, freshViews);
            inventoryApi = new InventoryApi(fresh, freshViews);
            swapApi = new SwapApi(fresh, freshViews);
            fileApi = new FileApi(fresh);
            sdkApi = new SdkApi(fresh);
            graphApi = new GraphApi();
        }
    }

    /**
     * Starts on the loopback address, or on the one the system property stickers.standin.address
     * names (where the hosts file points the app's hosts); port 0 takes a free one. Returns the port.
     */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("Already started on port " + getPort());
        }
        SSLContext ssl;
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            pin = pinOf(certificate(keyStore));
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot set up TLS from the stand-in key store", e);
        }
        server = HttpsServer.create(new InetSocketAddress(address(), port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newFixedThreadPool(8, runnable -> {
            Thread t = new Thread(runnable, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        System.setProperty("stickers.standin.pin", pin);
        System.setProperty("stickers.standin.port", String.valueOf(getPort()));
        return getPort();
    }

    private static InetAddress address() throws IOException {
        String address = System.getProperty("stickers.standin.address");
        return address == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(address);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "sha256/" + base64(sha256(public key)), as OkHttp's CertificatePinner takes it. */
    public String getPin() {
        if (pin == null) {
            try {
                pin = pinOf(certificate(keyStore));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return pin;
    }

    public static String pinOf(Certificate certificate) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
        return "sha256/" + Base64.getEncoder().encodeToString(digest);
    }

    // ---------------------------------------------------------------- requests

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String host = headers.getOrDefault("host", "");
            if (host.startsWith("[")) {
                host = host.substring(0, host.indexOf(']') + 1);
            } else if (host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            Response response;
            try {
                response = route(ex.getRequestMethod().toUpperCase(), host.toLowerCase(), uri.getRawPath(),
                        Http.parseQuery(uri.getRawQuery()), headers, body);
            } catch (Http.ApiException e) {
                response = Response.error(e.status, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                response = Response.error(500, "Stand-in error: " + e);
            }
            if (log) {
                System.err.println("[standin] " + ex.getRequestMethod() + " " + host + uri + " -> " + response.status);
            }
            ex.getResponseHeaders().set("Content-Type", response.contentType);
            boolean noBody = response.body.length == 0 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
            if (!noBody) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Response route(String method, String host, String rawPath, Map<String, String> query,
                           Map<String, String> headers, byte[] body) {
        String path = rawPath == null || rawPath.isEmpty() ? "/" : rawPath;
        synchronized (this) {
            if (host.equals("graph.facebook.com")) {
                return graphApi.handle(new Request(method, host, path.substring(1), query, headers, body));
            }
            if (host.endsWith("sdk-service.example")) {
                return sdkApi.handle(new Request(method, host, path.substring(1), query, headers, body));
            }
            String[][] services = {
                    {"/user/v1/", "user"}, {"/swap/v1/", "swap"}, {"/inventory/v1/", "inventory"},
                    {"/promocodes/v1/", "promo"}, {"/assets/v1/", "files"}};
            for (String[] service : services) {
                if (path.startsWith(service[0])) {
                    Request r = new Request(method, host, path.substring(service[0].length()), query, headers, body);
                    r.user = store.tokens.get(r.bearer());
                    Http.Routes routes = routesOf(service[1]);
                    Response response = routes.dispatch(r);
                    if (response == null && method.equals("GET") && service[1].equals("files")) {
                        response = fileApi.serve(path);
                    }
                    return response != null ? response : Response.error(404, "Not found: " + method + " " + path);
                }
            }
            if (method.equals("GET") || method.equals("HEAD")) {
                Response file = fileApi.serve(path);
                if (file != null) {
                    return file;
                }
            }
            if (path.endsWith(".json") || path.endsWith("/pushAmplification")) {
                return sdkApi.handle(new Request(method, host, path.substring(1), query, headers, body));
            }
            return Response.error(404, "Not found: " + method + " " + path);
        }
    }

    private Http.Routes routesOf(String service) {
        switch (service) {
            case "user":
                return userApi.routes;
            case "swap":
                return swapApi.routes;
            case "inventory":
                return inventoryApi.routes;
            case "promo":
                return inventoryApi.promoRoutes;
            default:
                return fileApi.routes;
        }
    }

    // ---------------------------------------------------------------- TLS material

    private static KeyStore loadKeyStore(String path, char[] password) {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            Path file = Paths.get(path);
            if (Files.isRegularFile(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    ks.load(in, password);
                }
                return ks;
            }
            try (InputStream in = BackendStandIn.class.getResourceAsStream("/standin.p12")) {
                if (in == null) {
                    throw new IllegalStateException("No key store at " + file.toAbsolutePath()
                            + " nor standin.p12 on the classpath (it is made by this module's build)");
                }
                ks.load(in, password);
            }
            return ks;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Cannot read the stand-in key store " + path, e);
        }
    }

    private static Certificate certificate(KeyStore ks) throws GeneralSecurityException {
        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (ks.isKeyEntry(alias)) {
                return ks.getCertificate(alias);
            }
        }
        throw new GeneralSecurityException("The stand-in key store holds no key");
    }
}
