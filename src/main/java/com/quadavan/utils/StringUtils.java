/*
 * Holds stateless checks and clean-ups for the names, keys and attribute maps the app hands to the
 * SDK. Event names and phone numbers are tested against precompiled patterns. Keys are trimmed,
 * with inner whitespace turned into underscores. Maps are copied into new maps or JSON objects,
 * with null entries dropped and unsupported values turned into text, and toEventArray passes its
 * work to EventParamUtils.
 */
package com.quadavan.utils;

import com.quadavan.BKException;
import com.quadavan.BKProperties.BKEventType;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cleaning and checking of names, keys and attribute maps the app passes to the SDK.
 */
public final class StringUtils {

    private static final int MAX_EVENT_NAME_LENGTH = 64;
    /**
     * The pattern is anchored, so the whole name must match. The space in the class allows inner
     * and trailing spaces, so "Add to cart" passes and "1st open" fails.
     */
    private static final Pattern EVENT_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_ ]*$");
    /**
     * The optional '+' sits outside the counted group, so "+12 345" counts 6 characters; letters
     * and dots never match.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9 ()\\-]{4,20}$");

    private StringUtils() {
    }

    /**
     * The name without surrounding whitespace; null becomes "".
     */
    public static String normalize(String name) {
        return name == null ? "" : name.trim();
    }

    /**
     * A valid event name starts with a letter, holds only letters, digits, '_' and spaces, and is
     * at most 64 characters long. An invalid name is logged.
     */
    public static boolean isValidEventName(String name) {
        // Unlike normalize, this check does not trim, so " Login" fails the pattern because it
        // starts with a space.
        if (name == null || name.isEmpty()) {
            BKUtilLogger.showErrorLog("bk", "Event name should not be empty");
            return false;
        }
        // The length test runs first, and both failures log the same message.
        if (name.length() > MAX_EVENT_NAME_LENGTH || !EVENT_NAME.matcher(name).matches()) {
            BKUtilLogger.showErrorLog("bk", "Invalid event name: " + name);
            return false;
        }
        return true;
    }

    /**
     * Digits with an optional leading '+', spaces, dashes and brackets, 4 to 20 characters.
     */
    public static boolean isValidPhone(String phone) {
        // Trimming first lets surrounding spaces through: "  0123  " is matched as "0123".
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * The key trimmed, with each run of whitespace replaced by '_': " my key " becomes "my_key".
     */
    public static String normalizeKey(String key) {
        // \s+ also matches tabs and newlines, so "a\tb" becomes "a_b", and "a  b" becomes "a_b"
        // rather than "a__b".
        return key == null ? "" : key.trim().replaceAll("\\s+", "_");
    }

    /**
     * A new map without null or blank keys and null values, keys trimmed. Strings, numbers and
     * booleans are kept; any other value is replaced by its text. A null map gives an empty one.
     */
    public static HashMap<String, Object> sanitizeMap(HashMap<String, Object> map) {
        HashMap<String, Object> clean = new HashMap<>();
        if (map == null) {
            return clean;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Blank keys are dropped, not rejected. If two keys trim to the same text, such as "a"
            // and " a", whichever the HashMap visits last wins.
            if (key == null || key.trim().isEmpty() || value == null) {
                continue;
            }
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                clean.put(key.trim(), value);
            } else {
                // A nested map or list is stored as its toString text, such as "{x=1}", and is not
                // flattened.
                clean.put(key.trim(), value.toString());
            }
        }
        return clean;
    }

    /**
     * The arguments that close an event with extra data; same form as EventParamUtils.toArgs.
     */
    public static Object[] toEventArray(HashMap<String, Object> data, BKEventType eventType) throws BKException {
        return EventParamUtils.toArgs(data, eventType);
    }

    /**
     * Copies the map's entries into target with normalized keys. A nested map is flattened with
     * its key as prefix: {"a": {"b": 1}} gives "a_b": 1. Null keys and values are skipped; values
     * other than strings, numbers and booleans are stored as text.
     */
    public static void flattenInto(Map<?, ?> map, JSONObject target) throws JSONException {
        flattenInto(map, target, "");
    }

    private static void flattenInto(Map<?, ?> map, JSONObject target, String prefix) throws JSONException {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            // The prefix carries the parent keys, so {"my key": {"sub key": 1}} gives
            // "my_key_sub_key".
            String key = prefix + normalizeKey(entry.getKey().toString());
            Object value = entry.getValue();
            if (value instanceof Map) {
                // An empty nested map adds nothing. A later entry whose name normalizes to an
                // existing one overwrites it in target, because JSONObject.put replaces values.
                flattenInto((Map<?, ?>) value, target, key + "_");
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                target.put(key, value);
            } else {
                target.put(key, value.toString());
            }
        }
    }
}
