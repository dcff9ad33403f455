/*
 * Serializes an event's attribute map into one JSON object string. toArgs checks and walks the
 * top-level entries, and toJsonValue converts each value recursively, so nested maps and
 * collections become nested JSON objects and arrays.
 */
package com.quadavan.utils;

import com.quadavan.BKException;
import com.quadavan.BKProperties.BKEventType;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an event's attribute map into the arguments the analytics engine records.
 */
public final class EventParamUtils {

    private EventParamUtils() {
    }

    /**
     * Returns a one-element array holding the attributes as JSON object text, for example
     * {"{\"pageTo\":\"Home\"}"}; null attributes give "{}". Strings, numbers and booleans are
     * kept, maps and collections become JSON objects and arrays, any other value its text, and
     * null values are left out.
     *
     * @throws BKException for a null or blank key
     */
    public static Object[] toArgs(Map<String, Object> attributes, BKEventType eventType) throws BKException {
        JSONObject json = new JSONObject();
        if (attributes != null) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                String key = entry.getKey();
                // The key check runs before the null-value skip, so a blank key throws even when
                // its value is null, and the first bad key stops the whole conversion.
                if (key == null || key.trim().isEmpty()) {
                    throw new BKException("Event attribute keys must not be empty");
                }
                if (entry.getValue() == null) {
                    continue;
                }
                try {
                    // JSONObject.put rejects non-finite numbers such as NaN; that JSONException is
                    // rethrown as a BKException naming the key.
                    json.put(key, toJsonValue(entry.getValue()));
                } catch (JSONException e) {
                    throw new BKException("Invalid value for event attribute " + key + ": " + e.getMessage());
                }
            }
        }
        return new Object[]{json.toString()};
    }

    private static Object toJsonValue(Object value) throws JSONException {
        // Only nested values reach here as null, because toArgs skips null top-level values;
        // inside maps and collections they stay as JSON null.
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Nested keys become text through String.valueOf, so a null key becomes "null" and
                // the key 1 becomes "1"; no blank-key check applies at this depth.
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Any other type, such as an enum or a Date, is stored as its toString text.
        return value.toString();
    }
}
