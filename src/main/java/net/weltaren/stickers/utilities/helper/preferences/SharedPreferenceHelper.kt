/*
 * Reads and writes typed values in one private Android preferences file named by preferenceName,
 * reached through a Context held weakly. Every accessor except clear goes through
 * sharedPrefsInstance, which opens the file once and caches it in preferences. Getters fall back
 * to the caller's default when a key is absent. Setters write with commit, blocking until saved,
 * and return its success flag. clear reads preferences directly, so some other accessor must have
 * run first or the uninitialized lateinit read throws.
 */
package net.weltaren.stickers.utilities.helper.preferences

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.lang.ref.WeakReference

class SharedPreferenceHelper(var context: WeakReference<Context>, var preferenceName: String) {
    /**
     * Assigned only by sharedPrefsInstance; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    // Opens the preferences file on first use and keeps it afterwards
    val sharedPrefsInstance: SharedPreferences
        get() {
            if (!this::preferences.isInitialized) {
                preferences =
                    context.get()?.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)!!
            }
            return preferences
        }

    fun getStringPreference(key: String): String {
        val preferences = sharedPrefsInstance
        // An absent key returns an empty string, so callers cannot tell an unset key from a stored
        // empty value.
        return preferences.getString(key, "") ?: ""
    }

    fun setStringPreference(key: String, value: String): Boolean {
        var isValueStored = false
        val preferences = sharedPrefsInstance
        // An empty key skips the write and the method returns false; the float, long, int and
        // boolean setters make no such check.
        if (!TextUtils.isEmpty(key)) {
            val editor = preferences.edit()
            editor.putString(key, value)
            // commit writes synchronously and returns false if saving fails.
            isValueStored = editor.commit()
        }
        return isValueStored
    }

    fun getFloatPreference(key: String, defaultValue: Float): Float {
        val preferences = sharedPrefsInstance
        return preferences.getFloat(key, defaultValue)
    }


    fun setFloatPreference(key: String, value: Float): Boolean {
        var isValueStored: Boolean
        val preferences = sharedPrefsInstance
        val editor = preferences.edit()
        editor.putFloat(key, value)
        isValueStored = editor.commit()
        return isValueStored
    }

    fun getLongPreference(key: String, defaultValue: Long): Long {
        val preferences = sharedPrefsInstance
        return preferences.getLong(key, defaultValue)
    }

    fun setLongPreference(key: String, value: Long): Boolean {
        var isValueStored: Boolean
        val preferences = sharedPrefsInstance
        val editor = preferences.edit()
        editor.putLong(key, value)
        isValueStored = editor.commit()
        return isValueStored
    }

    fun getIntegerPreference(key: String, defaultValue: Int): Int {
        val preferences = this.sharedPrefsInstance
        return preferences.getInt(key, defaultValue)
    }

    fun setIntegerPreference(key: String, value: Int): Boolean {
        var isValueStored: Boolean
        val preferences = this.sharedPrefsInstance
        val editor = preferences.edit()
        editor.putInt(key, value)
        isValueStored = editor.commit()
        return isValueStored
    }

    fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        val preferences = this.sharedPrefsInstance
        return preferences.getBoolean(key, defaultValue)
    }

    fun setBooleanPreference(key: String, value: Boolean): Boolean {
        var isValueStored: Boolean
        val preferences = this.sharedPrefsInstance
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        isValueStored = editor.commit()
        return isValueStored
    }

    fun getStringPreferenceForScreenValidations(key: String): String? {
        val preferences = this.sharedPrefsInstance
        // Passing null as the default lets callers tell a missing key apart from an empty stored
        // string.
        return preferences.getString(key, null)
    }

    fun setStringPreferenceForScreenValidations(key: String, value: String): Boolean {
        var isValueStored = false
        val preferences = this.sharedPrefsInstance
        if (!TextUtils.isEmpty(key)) {
            val editor = preferences.edit()
            editor.putString(key, value)
            isValueStored = editor.commit()
        }
        return isValueStored
    }

    fun clear(): Boolean {
        val editor = preferences.edit()
        editor.clear()
        return editor.commit()
    }
}
