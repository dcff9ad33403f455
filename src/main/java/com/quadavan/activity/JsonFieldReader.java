/*
 * Every accessor accepts a null object and returns a zero value instead of throwing, so callers
 * need not check for presence first.
 */
package com.quadavan.activity;

import org.json.JSONObject;

/**
 * Reads fields of activity and server JSON leniently: a missing or null field reads as "", 0 or
 * false, and numbers, booleans and their text forms are accepted for one another.
 */
public final class JsonFieldReader {

    private JsonFieldReader() {
    }

    public static String getString(JSONObject object, String key) {
        // isNull covers both a missing key and JSON null, so a stored null reads as "" rather than
        // the text "null".
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        // optInt also converts numeric strings; anything it cannot convert gives 0.
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static long getLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }

    /**
     * True for true, "true", or a non-zero number (as a number or text).
     */
    public static boolean getBoolean(JSONObject object, String key) {
        return getFlag(object, key) != 0;
    }

    /**
     * 1 for true, "true", or a non-zero number (as a number or text); else 0.
     */
    public static int getFlag(JSONObject object, String key) {
        if (object == null || object.isNull(key)) {
            return 0;
        }
        Object value = object.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Number) {
            // Compared as a double, so 0.5 counts as set.
            return ((Number) value).doubleValue() != 0 ? 1 : 0;
        }
        String text = String.valueOf(value).trim();
        if ("true".equalsIgnoreCase(text)) {
            return 1;
        }
        try {
            // Text such as " 2 " or "1.0" parses to 1; "false", "yes" and any other word read as
            // 0.
            return Double.parseDouble(text) != 0 ? 1 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
