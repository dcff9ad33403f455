/*
 * Thin wrappers around android.util.Log that pass the given tag through, except the dev methods,
 * which always log under "bk_dev".
 */
package com.quadavan.utils;

import android.util.Log;

/**
 * Logging for the SDK. The tag passed in is used as given ("bk" for messages meant for the app
 * developer, "bk_test" for the SDK's own tracing); the dev methods log under "bk_dev".
 */
public final class BKUtilLogger {

    private static final String DEV_TAG = "bk_dev";

    private BKUtilLogger() {
    }

    public static void showDebugLog(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void showInfoLog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void showErrorLog(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void showErrorLog(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Debug and verbose messages here go under "bk_dev" whatever part of the SDK sends them.
     */
    public static void devD(String message) {
        Log.d(DEV_TAG, String.valueOf(message));
    }

    public static void devV(String message) {
        Log.v(DEV_TAG, String.valueOf(message));
    }
}
