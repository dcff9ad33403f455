/*
 * Applies a font asset and an optional strike-through to the button from its XML attributes. Both
 * constructors that take an AttributeSet read the attributes through applyCustomAttributes.
 * setFont takes the typeface from FontCache when the name is stored there, and otherwise loads it
 * from assets and stores it. The one-argument constructor skips all of this.
 */
package net.weltaren.stickers.utilities.helper.fonts

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import net.weltaren.stickers.R

/**
 * A button whose typeface comes from a font file in the app's assets.
 * Reads the same attributes as CustomFontTextview (styleable CustomFontTextview: index 0 is the
 * strike-through flag, index 1 the font asset path), and loads fonts through FontCache.
 */
class CustomFontButton : AppCompatButton {
    /**
     * A button built in code with no attributes keeps the default typeface and has no
     * strike-through.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyCustomAttributes(context, attrs)
    }

    private fun applyCustomAttributes(context: Context, attrs: AttributeSet) {
        // No default style is passed to obtainStyledAttributes, so both values come from the XML
        // or the theme, not from the defStyle given to the constructor.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextview)
        // Index 1 holds the font name and index 0 the strike-through flag, in the styleable's
        // attribute order.
        val fontName = arr.getString(1)
        val flagStrikeThroughSwitch = arr.getBoolean(0, false)
        if (flagStrikeThroughSwitch) {
            // The OR keeps the flags already set on the paint and adds strike-through.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // With no value or an empty one, the default typeface stays.
        if (!TextUtils.isEmpty(fontName)) {
            setFont(context, fontName!!.toString())
        }
        // Recycled only after both values are read. The array must not be used after this.
        arr.recycle()
    }

    /**
     * Each font asset is loaded from assets once and then reused from FontCache for later views.
     */
    private fun setFont(context: Context, fontName: String) {
        val typeface: Typeface?
        if (FontCache.hasKey(fontName)) {
            typeface = FontCache.getFont(fontName)
        } else {
            // createFromAsset throws when the asset is missing, so nothing is cached for a bad
            // name.
            typeface = Typeface.createFromAsset(context.assets, fontName)
            // Stored under the asset path itself, the same key that hasKey checks for the next
            // view.
            FontCache.addToFontCache(fontName, typeface!!)
        }
        // The one-argument setTypeface applies the typeface as it is, with no bold or italic style
        // added.
        setTypeface(typeface)
    }
}
