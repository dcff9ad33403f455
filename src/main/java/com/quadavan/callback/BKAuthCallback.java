/*
 * Reports whether SDK setup and authentication succeeded, with a message on failure.
 */
package com.quadavan.callback;

/**
 * Outcome of initialising and authenticating the SDK.
 */
public interface BKAuthCallback {

    void onAuthenticationSuccess();

    void onAuthenticationError(String errorMsg);
}
