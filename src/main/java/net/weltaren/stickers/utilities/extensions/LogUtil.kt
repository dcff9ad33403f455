/*
 * Routes four log levels through one build-time switch, so logging for the whole build is
 * controlled by BuildConfig.LOG_ENABLE.
 */
package net.weltaren.stickers.utilities.extensions

import android.util.Log

import net.weltaren.stickers.BuildConfig

/**
 * Thin wrapper over android.util.Log. Nothing is logged unless BuildConfig.LOG_ENABLE is set, and a
 * null message is logged as the text "null" rather than making Log throw.
 */
object LogUtil {

    fun verbos(tag: String?, message: String?) {
        // Only the message is converted; a null tag is passed to Log unchanged.
        if (BuildConfig.LOG_ENABLE) Log.v(tag, message.toString())
    }

    fun debug(tag: String?, message: String?) {
        if (BuildConfig.LOG_ENABLE) Log.d(tag, message.toString())
    }

    fun info(tag: String?, message: String?) {
        if (BuildConfig.LOG_ENABLE) Log.i(tag, message.toString())
    }

    fun error(tag: String?, message: String?) {
        if (BuildConfig.LOG_ENABLE) Log.e(tag, message.toString())
    }
}
