/*
 * Holds the one static User-Agent provider that DownloadTask reads before each request.
 */
package com.quadavan.core.network;

/**
 * Settings shared by every HTTP connection the SDK opens.
 */
public final class NetworkConfig {

    /**
     * Supplies the User-Agent header; a null or empty answer leaves the platform default.
     */
    public interface UserAgentProvider {
        String getUserAgent();
    }

    /**
     * Set by the engine when it loads; null means no User-Agent header is added.
     */
    public static UserAgentProvider userAgentProvider;

    /**
     * Only the static field is used; the class is never instantiated.
     */
    private NetworkConfig() {
    }
}
