// A stand-in for the app's backend server (and the SDK's ad/engagement server), written from the
// app's calls: the request, response and route types every service of the stand-in shares.
package net.weltaren.stickers.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    /** An answer other than 2xx, sent as {"message": ...}, which is what the app's callbacks read. */
    static final class ApiException extends RuntimeException {
        final int status;

        ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiException fail(int status, String message) {
        return new ApiException(status, message);
    }

    /** One uploaded part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Request {
        final String method;
        final String host;
        /** The path below the service's base path, without a leading slash: "swap/12". */
        final String path;
        final Map<String, String> query;
        final Map<String, String> headers;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        Store.User user;
        private JsonObject json;
        private Map<String, String> form;

        Request(String method, String host, String path, Map<String, String> query,
                Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The bearer token of the "authorization" header, or null. */
        String bearer() {
            String auth = header("authorization");
            if (auth == null) {
                return null;
            }
            auth = auth.trim();
            if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                auth = auth.substring(7).trim();
            }
            return auth.isEmpty() ? null : auth;
        }

        /** The JSON body, or an empty object when there is none or it is not an object. */
        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw fail(400, "Malformed JSON body");
                    }
                }
            }
            return json;
        }

        /** The app sends its fields under "attributes"; an empty object when absent. */
        JsonObject attributes() {
            JsonElement a = json().get("attributes");
            return a != null && a.isJsonObject() ? a.getAsJsonObject() : new JsonObject();
        }

        String q(String name) {
            return query.get(name);
        }

        /** A query value that holds JSON text, like s={"a_nm":"Cup"}; empty object otherwise. */
        JsonObject qJson(String name) {
            String v = query.get(name);
            if (v != null && v.trim().startsWith("{")) {
                try {
                    return JsonParser.parseString(v).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON after all: treated as absent
                }
            }
            return new JsonObject();
        }

        int qInt(String name, int fallback) {
            return toInt(query.get(name), fallback);
        }

        int limit() {
            int l = qInt("l", 20);
            return l <= 0 ? 20 : l;
        }

        int page() {
            return Math.max(0, qInt("p", 0));
        }

        int intParam(String name) {
            int v = toInt(params.get(name), Integer.MIN_VALUE);
            if (v == Integer.MIN_VALUE) {
                throw fail(400, "Bad " + name + ": " + params.get(name));
            }
            return v;
        }

        /** Form fields of a urlencoded body, merged over the query (the SDK sends both ways). */
        Map<String, String> form() {
            if (form == null) {
                form = new LinkedHashMap<>(query);
                String type = header("content-type");
                if (type != null && type.startsWith("multipart/")) {
                    for (Part p : parts()) {
                        if (p.fileName == null) {
                            form.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
                        }
                    }
                } else if (body.length > 0 && (type == null || !type.contains("json"))) {
                    form.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                }
            }
            return form;
        }

        /** The parts of a multipart body; the boundary comes from the header or the first line. */
        List<Part> parts() {
            String boundary = null;
            String type = header("content-type");
            if (type != null) {
                // MIME parameter names ignore case, but only a lower-case boundary= is found here;
                // another spelling falls through to the first-line guess below.
                int i = type.indexOf("boundary=");
                if (i >= 0) {
                    boundary = type.substring(i + 9).split(";")[0].trim();
                    if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                        boundary = boundary.substring(1, boundary.length() - 1);
                    }
                }
            }
            // RFC 2046 takes the boundary only from the Content-Type header; here a body without
            // one is still split when its first line starts with "--".
            if (boundary == null) {
                String text = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("--")) {
                    return Collections.emptyList();
                }
                int eol = text.indexOf("\r\n");
                boundary = text.substring(2, eol < 0 ? text.length() : eol).trim();
            }
            return parseMultipart(body, boundary);
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, JsonElement json) {
            return new Response(status, "application/json; charset=utf-8",
                    GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** The envelope of the app's model classes: {"message": ..., "data": ...}. */
        static Response data(JsonElement data) {
            return data(data, "Success");
        }

        static Response data(JsonElement data, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.add("data", data);
            return json(200, o);
        }

        static Response data(Number data) {
            return data(data, "Success");
        }

        static Response data(Number data, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            o.addProperty("data", data);
            return json(200, o);
        }

        static Response data(String data) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Success");
            o.addProperty("data", data);
            return json(200, o);
        }

        /** For the calls whose model is BaseApiResponse: only a message. */
        static Response message(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(200, o);
        }

        static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }

        static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }
    }

    interface Handler {
        Response handle(Request r);
    }

    /**
     * A service's routes: method plus a path pattern whose "{name}" segments are captured into
     * Request.params. Routes need a known token unless added as public.
     */
    static final class Routes {
        private static final class Route {
            final String method;
            final String[] segments;
            final boolean authenticated;
            final Handler handler;

            Route(String method, String pattern, boolean authenticated, Handler handler) {
                this.method = method;
                this.segments = pattern.split("/");
                this.authenticated = authenticated;
                this.handler = handler;
            }
        }

        private final List<Route> routes = new ArrayList<>();

        Routes add(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, true, handler));
            return this;
        }

        Routes open(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, false, handler));
            return this;
        }

        /** The matching route's answer, or null when no route has this path. */
        Response dispatch(Request r) {
            String[] parts = r.path.split("/", -1);
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> captured = match(route.segments, parts);
                if (captured == null) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals(r.method)) {
                    continue;
                }
                if (route.authenticated && r.user == null) {
                    return Response.error(401, "Unauthorized");
                }
                r.params.putAll(captured);
                return route.handler.handle(r);
            }
            return pathKnown ? Response.error(405, "Method not allowed: " + r.method + " " + r.path) : null;
        }

        private static Map<String, String> match(String[] pattern, String[] path) {
            if (pattern.length != path.length) {
                return null;
            }
            Map<String, String> captured = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    if (path[i].isEmpty()) {
                        return null;
                    }
                    captured.put(p.substring(1, p.length() - 1), decode(path[i]));
                } else if (!p.equals(path[i])) {
                    return null;
                }
            }
            return captured;
        }
    }

    static int toInt(String s, int fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * URLDecoder reads + as a space, which fits query and form text but not paths, where RFC 3986
     * keeps + as itself; path captures and /files/ keys decoded here lose their plus signs.
     */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.put(k, v);
        }
        return out;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            // RFC 2046 counts a delimiter only after a CRLF; this search takes "--" plus the
            // boundary anywhere in the data, so a part whose bytes hold that text ends there.
            int next = indexOf(body, delimiter, dataStart);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            String name = null;
            String fileName = null;
            // RFC 7578 treats a part without its own Content-Type as text/plain; here it is
            // labelled application/octet-stream.
            String type = "application/octet-stream";
            for (String line : headerText.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, dataStart, Math.max(0, dataEnd - dataStart));
            parts.add(new Part(name, fileName, type, data.toByteArray()));
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
