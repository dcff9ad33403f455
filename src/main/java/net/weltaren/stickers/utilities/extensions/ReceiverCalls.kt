/*
 * Receiver-style shortcuts that pass the receiver as the only argument to the same-named plain
 * toast and network helpers.
 */
package net.weltaren.stickers.utilities.extensions

import android.content.Context

/*
 * The receiver forms in which some callers use plain functions of UtilFunctions.kt
 * ("text".toast() for toast("text")...): each hands on to its plain function.
 */

fun String.toast() = toast(this)

fun String.debugToast() = debugToast(this)

fun Context.isNetworkAvailable() = isNetworkAvailable(this)
