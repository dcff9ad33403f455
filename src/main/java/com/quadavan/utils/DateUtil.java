/*
 * Each method returns System.currentTimeMillis, in the form its callers want.
 */
package com.quadavan.utils;

/**
 * Current times, all as milliseconds since the epoch (UTC), the unit the SDK stores and compares.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Boxed as Long for callers that need an object.
     */
    public static Long currentTimeUtc() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
