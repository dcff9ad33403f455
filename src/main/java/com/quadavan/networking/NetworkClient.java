/*
 * Sends requests over HttpURLConnection from a fixed pool of four daemon threads. execute only
 * queues the work. On a pool thread, perform checks the URL and canSend, and lets open build the
 * connection, set the headers and write any body. It then reads the status and body and always
 * ends by calling the callback once, with 0, the HTTP code or -1. The pool is static and shared by
 * all callers, so at most four requests run at once and the rest wait in its queue.
 */
package com.quadavan.networking;

import android.text.TextUtils;

import com.quadavan.core.network.NetworkConfig;
import com.quadavan.utils.BKUtilLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs NetworkRequests with HttpURLConnection on a small pool of background threads and reports
 * each outcome to its ResponseCallback on that background thread.
 */
public final class NetworkClient {

    /**
     * Used for both the connect timeout and the read timeout; hitting either throws an
     * IOException, which is reported as status -1.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    /**
     * Used when a multipart request's Content-Type header names no boundary of its own.
     */
    private static final String DEFAULT_BOUNDARY = "*****";
    /**
     * Multipart lines end in CRLF, as the form-data format requires.
     */
    private static final String LINE_END = "\r\n";

    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        // Counts created threads for their names; the lock on newThread keeps two creations from
        // taking the same number.
        private int count;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "bk-network-" + (++count));
            // Pending requests must not keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    private NetworkClient() {
    }

    /**
     * Queues the request and returns at once. The callback may be null when the caller does not
     * care about the answer.
     */
    public static void execute(final NetworkRequest request, final ResponseCallback callback) {
        if (request == null) {
            BKUtilLogger.showErrorLog("bk_test", "NetworkClient: request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request, callback);
            }
        });
    }

    private static void perform(NetworkRequest request, ResponseCallback callback) {
        int status;
        Object response = null;
        String message;
        String url = request.getUrl();
        // An empty URL is answered with -1 without a log entry and without opening a connection.
        if (TextUtils.isEmpty(url)) {
            status = -1;
            message = "No URL set";
        } else if (!request.canSend()) {
            status = -1;
            message = "Request not allowed before authentication: " + url;
            BKUtilLogger.showErrorLog("bk_test", message);
        } else {
            HttpURLConnection connection = null;
            try {
                connection = open(request);
                int code = connection.getResponseCode();
                // Codes below 400 are read from the normal stream and all others from the error
                // stream. The error stream can be null, which gives an empty body.
                InputStream stream = code < HttpURLConnection.HTTP_BAD_REQUEST
                        ? connection.getInputStream() : connection.getErrorStream();
                response = stream != null ? readBody(stream) : "";
                // Any 2xx code becomes 0, while 3xx and higher keep their code. For example, 204
                // gives 0, and 404 gives 404 with the error body.
                status = (code >= 200 && code < 300) ? 0 : code;
                message = connection.getResponseMessage();
                BKUtilLogger.showDebugLog("bk_test", "Response " + code + " from " + url + ": " + response);
            } catch (IOException e) {
                status = -1;
                message = e.toString();
                BKUtilLogger.showErrorLog("bk_test", "Request to " + url + " failed", e);
            } finally {
                // The connection is dropped in every case, including after a failed write.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (callback != null) {
            // A callback that throws is only logged, so the pool thread goes on with the next
            // request.
            try {
                callback.onResponse(request.requestCode, url, status, response, message);
            } catch (RuntimeException e) {
                BKUtilLogger.showErrorLog("bk_test", "Exception in response callback", e);
            }
        }
    }

    private static HttpURLConnection open(NetworkRequest request) throws IOException {
        List<NetworkParam> params = request.getParams();
        // Any method other than 0 is sent as POST, including the default 2.
        boolean isGet = request.getRequestMethod() == 0;
        String url = request.getUrl();
        if (isGet && !params.isEmpty()) {
            // Parameters are appended to any query already in the URL. For example, "/a?x=1" with
            // q="a b" becomes "/a?x=1&q=a+b".
            url = url + (url.contains("?") ? "&" : "?") + encodeForm(params);
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestMethod(isGet ? "GET" : "POST");
        connection.setUseCaches(false);

        String contentTypeHeader = null;
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (header.getKey() == null || header.getValue() == null) {
                continue;
            }
            // The caller's Content-Type is remembered, so it is never replaced by a default and
            // its boundary is reused for the body.
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                contentTypeHeader = header.getValue();
            }
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // The user agent is set after the caller's headers, so a provided non-empty one replaces
        // any User-Agent header the request carried.
        if (NetworkConfig.userAgentProvider != null) {
            String userAgent = NetworkConfig.userAgentProvider.getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
        }

        if (!isGet) {
            byte[] body;
            // Any content type other than 2 gets a urlencoded body.
            if (request.getContentType() == 2) {
                String boundary = boundaryOf(contentTypeHeader);
                if (contentTypeHeader == null) {
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                }
                body = multipartBody(params, request.getFile(), request.getFileFieldName(), boundary);
            } else {
                if (contentTypeHeader == null) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                body = encodeForm(params).getBytes("UTF-8");
            }
            // The whole body is built in memory first because fixed-length mode needs its exact
            // byte count before the stream opens.
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        // Returned with any body written; perform reads the response and disconnects.
        return connection;
    }

    private static String encodeForm(List<NetworkParam> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NetworkParam param : params) {
            // Null entries and nameless parameters are left out entirely.
            if (param == null || param.getName() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Names and values are UTF-8 percent-encoded, with spaces as '+'. For example, a=1 and
            // b=null give "a=1&b=".
            sb.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=');
            // A null value is sent as an empty one.
            sb.append(URLEncoder.encode(param.second != null ? param.second : "", "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * The boundary named in the Content-Type header, so the body always matches the header.
     */
    private static String boundaryOf(String contentTypeHeader) {
        if (contentTypeHeader != null) {
            int index = contentTypeHeader.indexOf("boundary=");
            if (index >= 0) {
                // Takes the text after "boundary=" up to the next ';'. For example,
                // "multipart/form-data; boundary=xyz; charset=utf-8" gives "xyz". The match is
                // case-sensitive, and an empty result falls back to the default.
                String boundary = contentTypeHeader.substring(index + "boundary=".length()).trim();
                int end = boundary.indexOf(';');
                if (end >= 0) {
                    boundary = boundary.substring(0, end).trim();
                }
                if (!boundary.isEmpty()) {
                    return boundary;
                }
            }
        }
        return DEFAULT_BOUNDARY;
    }

    private static byte[] multipartBody(List<NetworkParam> params, File file, String fileFieldName, String boundary) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (NetworkParam param : params) {
            if (param == null || param.getName() == null) {
                continue;
            }
            // Each field is a delimiter line, a Content-Disposition header, a blank line, then its
            // value; a null value is sent empty.
            out.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
            out.write(("Content-Disposition: form-data; name=\"" + param.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            out.write(LINE_END.getBytes("UTF-8"));
            out.write((param.second != null ? param.second : "").getBytes("UTF-8"));
            out.write(LINE_END.getBytes("UTF-8"));
        }
        // A null or missing file is skipped without error, which leaves only the fields.
        if (file != null && file.exists()) {
            String field = TextUtils.isEmpty(fileFieldName) ? "file" : fileFieldName;
            out.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
            out.write(("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            out.write(("Content-Type: application/octet-stream" + LINE_END).getBytes("UTF-8"));
            out.write(LINE_END.getBytes("UTF-8"));
            // The file is copied into memory in full, so its size adds directly to the body held
            // for fixed-length sending.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            out.write(LINE_END.getBytes("UTF-8"));
        }
        // The closing delimiter is always written, even when there are no fields and no file.
        out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        out.flush();
        return bytes.toByteArray();
    }

    private static String readBody(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            stream.close();
        }
    }
}
