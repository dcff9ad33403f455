/*
 * Reports whether sending the push details to the server succeeded.
 */
package com.quadavan.callback;

/**
 * Outcome of sending push details to the server.
 */
public interface BKPushCompletionBlock {

    void onBkPushSent(boolean success);
}
