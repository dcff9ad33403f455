/*
 * Wraps one private SharedPreferences file behind a cached instance tied to the application
 * context. Every write goes through apply, so reads see it at once while it is saved to disk in
 * the background. getInstance builds a new store only when it is called with a different
 * application context.
 */
package com.quadavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's key/value settings (ids, endpoints, flags and timestamps), kept in one
 * SharedPreferences file. get and getInstance return the same store.
 */
public final class PreferenceStore {

    private static final String PREFERENCES_NAME = "com.quadavan.preferences";
    /**
     * Read and replaced only inside the synchronized getInstance, so the class lock guards it.
     */
    private static PreferenceStore instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferenceStore(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One store per application; a null context throws NullPointerException.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        // Holding the application context instead of the caller's keeps an activity from being
        // held by the store. When getApplicationContext returns null, the given context is used as
        // it is.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // The comparison is by identity: a different context object replaces the cached store, and
        // the new store reads the same named file.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceStore(appContext);
        }
        return instance;
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public boolean hasKey(String key) {
        return preferences.contains(key);
    }

    /**
     * Reading a key that was stored as another type, such as a long, throws ClassCastException
     * instead of returning the default.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Storing null removes the key, so hasKey is false afterwards.
     */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Returns a copy, empty when nothing is stored, so callers may iterate and change it freely.
     */
    public Set<String> getStringSet(String key) {
        // The set SharedPreferences returns must not be modified, which is why a copy is handed
        // out.
        Set<String> stored = preferences.getStringSet(key, Collections.<String>emptySet());
        return new HashSet<>(stored);
    }

    public void putStringSet(String key, Set<String> values) {
        // Copying the set means later changes to values do not alter what was saved; a null set
        // throws NullPointerException here.
        preferences.edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
