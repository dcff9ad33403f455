/*
 * Process-wide map from font name to loaded Typeface, shared by the custom-font views so that each
 * asset font is created once and then reused.
 */
package net.weltaren.stickers.utilities.helper.fonts

import android.graphics.Typeface
import java.util.HashMap

object FontCache {

    private var fontCache: HashMap<String, Typeface?> = HashMap()

    fun getFont(fontName: String): Typeface? {
        return fontCache[fontName]
    }

    fun addToFontCache(fontName: String, typeface: Typeface) {
        fontCache[fontName] = typeface
    }

    fun hasKey(fontName: String): Boolean {
        return fontCache.containsKey(fontName)
    }

}
