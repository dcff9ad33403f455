package net.weltaren.stickers.utilities.extensions

import android.content.Context

/*
 * The receiver form in which the order lists use convertDpToPixel of UtilFunctions.kt
 * (1f.convertDpToPixel(context) for convertDpToPixel(1f, context)): it hands on to the plain
 * function.
 */

fun Float.convertDpToPixel(context: Context) = convertDpToPixel(this, context)
