/*
 * Holds the SDK's server hosts and turns relative paths into full URLs. The two mutable static
 * hosts, apiUrl and eventsUrl, are read on every call, so a change to either applies to the next
 * URL built, while the constant hosts serve as start values and fallbacks. join keeps exactly one
 * slash between host and path.
 */
package com.quadavan.apirequests;

/**
 * The server addresses. apiUrl and eventsUrl are the hosts in use; the engine sets them at start
 * from stored values, the init bundle or the defaults, and the init response may replace them.
 */
public final class ApiEndpoints {

    private static final String BASE_API_URL = "https://api.sdk-service.example/";
    private static final String FALLBACK_API_URL = "https://api-fallback.sdk-service.example/";
    private static final String DEFAULT_EVENTS_URL = "https://events.sdk-service.example/";
    private static final String FALLBACK_EVENTS_URL = "https://events-fallback.sdk-service.example/";

    /**
     * Relative to apiUrl: activating or deactivating (deleting) the user.
     */
    public static final String deleteUserPath = "user/deleteUser.json";
    /**
     * Relative to apiUrl: push details sent by the app.
     */
    public static final String sendDataPath = "push/sendData.json";
    /**
     * Relative to eventsUrl: the analytics event upload.
     */
    private static final String EVENT_STATUS_PATH = "events/eventStatus.json";

    /**
     * Public and non-final so hosts can be swapped at runtime; buildUrl and getEventStatusUrl fall
     * back to the constant defaults if either is set to null.
     */
    public static String apiUrl = BASE_API_URL;
    public static String eventsUrl = DEFAULT_EVENTS_URL;

    private ApiEndpoints() {
    }

    /**
     * The API host the SDK starts from and returns to when an endpoint fails.
     */
    public static String getBaseApiUrl() {
        return BASE_API_URL;
    }

    /**
     * The API host used when a stored endpoint is present but unreadable.
     */
    public static String getDefaultApiUrl() {
        return FALLBACK_API_URL;
    }

    public static String getDefaultEventsUrl() {
        return DEFAULT_EVENTS_URL;
    }

    /**
     * The events host used when a stored endpoint is present but unreadable.
     */
    public static String getFallbackEventsUrl() {
        return FALLBACK_EVENTS_URL;
    }

    /**
     * The path appended to apiUrl with exactly one '/' between them, such as
     * "https://api.sdk-service.example/user/init.json".
     */
    public static String buildUrl(String path) {
        return join(apiUrl != null ? apiUrl : BASE_API_URL, path);
    }

    public static String getEventStatusUrl() {
        return join(eventsUrl != null ? eventsUrl : DEFAULT_EVENTS_URL, EVENT_STATUS_PATH);
    }

    /**
     * Worked cases: host "h/" with path "/p" gives "h/p", "h" with "p" gives "h/p", and a single
     * slash on either side is kept as it is; a null or empty path returns the host unchanged.
     */
    private static String join(String host, String path) {
        if (path == null || path.isEmpty()) {
            return host;
        }
        boolean hostSlash = host.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (hostSlash && pathSlash) {
            return host + path.substring(1);
        }
        if (!hostSlash && !pathSlash) {
            return host + "/" + path;
        }
        return host + path;
    }
}
