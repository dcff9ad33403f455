/*
 * Reads font files bundled under one asset folder: it lists the file names, picks one by position,
 * builds a Typeface from a file name and reads each font's full name. Each function swallows
 * exceptions, so a missing folder or an unreadable file gives an empty or shorter list, or an
 * empty string, instead of a crash.
 */
package net.weltaren.stickers.utilities.extensions

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import java.util.ArrayList
import java.util.Locale
import net.weltaren.stickers.features.createTemplate.textProperties.typerface.FontFileReader

/**
 * Asset folder shared by every function here; each path is this folder, a slash and the file name.
 */
private val assetTypeFace = "addTextFonts"
fun getTypeface(ttf: String, activity: Context): Typeface {
    return Typeface.createFromAsset(activity.assets, String.format(Locale.US, "$assetTypeFace/%s", ttf))
}

fun getAssetFontsList(activity: Context): ArrayList<String> {
    val assetArray = ArrayList<String>()
    try {
        val assets = activity.assets.list(assetTypeFace)
        if (!assets.isNullOrEmpty()) {
            assets.forEach {
                assetArray.add(it)
            }
        }
    } catch (e: Exception) {

    }
    return assetArray
}

/**
 * fontNamePosition indexes the asset listing; an index out of range throws inside the try, and the
 * function returns "" instead.
 */
fun getTTF(activity: Context, fontNamePosition: Int): String {
    val assetArray = ArrayList<String>()
    try {
        val assets = activity.assets.list(assetTypeFace)
        if (!assets.isNullOrEmpty()) {
            assets.forEach {
                assetArray.add(it)
            }
            return assetArray.get(fontNamePosition)
        }
    } catch (e: Exception) {

    }
    return ""
}

fun getFontNamesList(activity: Context): ArrayList<String> {
    val assetArray = ArrayList<String>()
    try {
        val assets = activity.assets.list(assetTypeFace)
        if (!assets.isNullOrEmpty()) {
            assets.forEach {
                Log.v("ttf", it)
                // If one file fails to parse, the whole loop stops, and only the names read before
                // it are returned.
                val ttf = FontFileReader.readTTF(
                    activity.assets.open(
                        "$assetTypeFace/" + it
                    )
                )
                val fontName = ttf.getFullName()
                Log.v("name",fontName)
                assetArray.add(fontName)
            }
        }
    } catch (e: Exception) {

    }
    return assetArray
}

fun getFontSizeList(): ArrayList<String> {
    val assetArray = ArrayList<String>()
    try {
        // Yields the 17 strings "12" through "28", both ends included.
        for (i in 12..28) {
            assetArray.add("" + i)
        }
    } catch (e: Exception) {

    }
    return assetArray
}
