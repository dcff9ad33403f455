package net.weltaren.stickers.utilities.extensions

import android.content.Context

/*
 * The receiver form in which the text editors use convertPixelToDp of UtilFunctions.kt
 * (width.convertPixelToDp(context) for convertPixelToDp(width, context)): it hands on to the plain
 * function.
 */

fun Float.convertPixelToDp(context: Context) = convertPixelToDp(this, context)
