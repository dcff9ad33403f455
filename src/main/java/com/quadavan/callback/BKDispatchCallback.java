/*
 * Reports whether sending the stored analytics events succeeded.
 */
package com.quadavan.callback;

/**
 * Outcome of sending the stored analytics events to the server.
 */
public interface BKDispatchCallback {

    void onDispatchComplete(boolean success);
}
