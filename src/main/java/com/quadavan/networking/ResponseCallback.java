package com.quadavan.networking;

/**
 * Receives the outcome of a request run by NetworkClient. It is called on the network thread, not
 * on the main thread, so a callback that touches views must post to the UI thread itself.
 */
public interface ResponseCallback {

    /**
     * @param requestCode the request's requestCode, so one callback can tell request types apart
     * @param url         the URL the request was sent to
     * @param status      0 when the server answered with a 2xx code; the HTTP status code when it
     *                    answered with any other code; -1 when nothing was received (no
     *                    connection, timeout, or the request was not allowed to be sent)
     * @param response    the response body as a String; the error body for an HTTP error, and
     *                    null when nothing was received
     * @param message     the HTTP status message, or the reason the request failed
     */
    void onResponse(int requestCode, String url, int status, Object response, String message);
}
