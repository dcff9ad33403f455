/*
 * Applies a font named in XML to a Material text input layout. The attribute-taking constructors
 * read the font name and pass it to setFont, which reuses a typeface from FontCache or loads it
 * from the app assets and caches it, so other views naming the same font skip the asset load.
 */
package net.weltaren.stickers.utilities.helper.fonts

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import net.weltaren.stickers.R

class CustomFontTextInputLayout : TextInputLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Index 0 of the styleable array holds the font name; an absent or empty value keeps the
        // default typeface, and the array is recycled once it has been read.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextInputLayout)
        val fontName = arr.getString(0)
        if (!TextUtils.isEmpty(fontName)) {
            setFont(context, fontName!!.toString())
        }
        arr.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextInputLayout)
        val fontName = arr.getString(0)
        if (!TextUtils.isEmpty(fontName)) {
            setFont(context, fontName!!.toString())
        }
        arr.recycle()
    }

    override fun isInEditMode(): Boolean {
        return true
    }

    private fun setFont(context: Context, fontName: String) {
        val typeface: Typeface?
        if (FontCache.hasKey(fontName)) {
            typeface = FontCache.getFont(fontName)
        } else {
            //you can store all fonts in an asset folder
            typeface = Typeface.createFromAsset(context.assets, fontName)
            FontCache.addToFontCache(fontName, typeface!!)
        }
        setTypeface(typeface)
    }
}
