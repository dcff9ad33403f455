/*
 * Writes Android log lines using a tag and a debug switch read from a static, replaceable Config.
 * The config is looked up again on every call, so one installed later takes effect at once. Info,
 * warning and error lines are always written, while d, debug and log are aliases that write only
 * when debugging is on.
 */
package com.quadavan.core.log;

import android.util.Log;

/**
 * Logging for the SDK's core and push code. Lines are tagged with the app name that config
 * reports; debug lines are written only while config says debugging is enabled.
 */
public final class AppLogger {

    /**
     * Supplies the tag and the debug switch. The engine installs one when it loads; until then the
     * tag is "QuadaVan" and debug lines are dropped.
     */
    public interface Config {
        String getAppName();

        boolean isDebugEnabled();
    }

    /**
     * May be replaced or set to null at any time. Null restores the default tag and silences debug
     * lines.
     */
    public static Config config;

    private AppLogger() {
    }

    private static String tag() {
        // Copied to a local first, so a change to config between the null check and the call
        // cannot cause a NullPointerException.
        Config current = config;
        if (current != null) {
            // A null or empty name, or a getAppName that throws, falls back to the default tag.
            try {
                String appName = current.getAppName();
                if (appName != null && !appName.isEmpty()) {
                    return appName;
                }
            } catch (RuntimeException e) {
                // fall back to the default tag
            }
        }
        return "QuadaVan";
    }

    private static boolean debugEnabled() {
        Config current = config;
        // Unlike in tag, an exception thrown by isDebugEnabled is not caught and reaches the
        // caller.
        return current != null && current.isDebugEnabled();
    }

    public static void d(String message) {
        debug(message);
    }

    public static void debug(String message) {
        if (debugEnabled()) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag(), String.valueOf(message));
        }
    }

    public static void log(String message) {
        debug(message);
    }

    public static void logInfo(String message) {
        // Info lines ignore the debug switch.
        Log.i(tag(), String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(tag(), String.valueOf(message));
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(tag(), String.valueOf(message), throwable);
    }
}
