/*
 * Reports whether the user information was stored and uploaded.
 */
package com.quadavan.callback;

/**
 * Outcome of storing and uploading user information.
 */
public interface BKUserInfoCallback {

    void onUserInfoUploaded(boolean isSuccess);
}
