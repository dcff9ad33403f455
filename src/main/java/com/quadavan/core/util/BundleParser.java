/*
 * Parses JSON text into a JSONObject or into a flat Bundle of strings. Every path goes through
 * parseJson, which maps empty or malformed text to null.
 */
package com.quadavan.core.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text into JSONObjects and push payload Bundles. Unparsable input never throws: the
 * JSON methods return null and parse(String) returns an empty Bundle.
 */
public final class BundleParser {

    private BundleParser() {
    }

    /**
     * Every top-level key becomes a String entry, the way push payloads arrive: nested objects and
     * arrays keep their JSON text, numbers and booleans their text form.
     */
    public static Bundle parse(String json) {
        Bundle bundle = new Bundle();
        JSONObject object = parseJson(json);
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                // JSON null values are skipped. For example, {"a":1,"b":{"c":true},"d":null} gives
                // a="1", b="{"c":true}" and no d entry.
                if (value != null && value != JSONObject.NULL) {
                    bundle.putString(key, value.toString());
                }
            }
        }
        return bundle;
    }

    /**
     * Parses UTF-8 bytes, as StreamUtils.readStream returns them; null bytes give null.
     */
    public static JSONObject parse(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // Every Java platform must support UTF-8, so the catch branch below is not reached in
            // practice.
            return parseJson(new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static JSONObject parseJson(String json) {
        // Covers both null and "".
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Only an object at the top level parses. Array text such as "[1]" throws a
            // JSONException and gives null.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Same result as parseJson in every case.
     */
    public static JSONObject toJson(String json) {
        return parseJson(json);
    }
}
