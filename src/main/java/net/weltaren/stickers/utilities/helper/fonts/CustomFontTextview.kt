/*
 * Text view that takes its typeface and an optional strike-through from XML, plus a span that
 * draws smaller text aligned to the top of the line. setFont shares FontCache with the other
 * custom-font widgets: a cached font is reused, and a font not yet cached is loaded from the app
 * assets and then cached.
 */
package net.weltaren.stickers.utilities.helper.fonts

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.SuperscriptSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import net.weltaren.stickers.R

open class CustomFontTextview : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextview)
        // Index 1 is the font name and index 0 the strike-through flag; the flag is OR-ed into the
        // paint flags, so any other paint flags stay set.
        val fontName = arr.getString(1)
        val flagStrikeThroughSwitch = arr.getBoolean(0, false)
        if (flagStrikeThroughSwitch) {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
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
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextview)
        val fontName = arr.getString(1)
        if (!TextUtils.isEmpty(fontName)) {
            setFont(context, fontName!!.toString())
        }
        arr.recycle()
    }

    public fun applyStrike() {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setFont(context: Context, fontName: String) {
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

    class TopAlignSuperscriptSpan : SuperscriptSpan {

        protected var fontScale = 2

        protected var shiftPercentage = 0f


        constructor() {
        }

        constructor(shiftPercentage: Float) {
            // Values outside the open range 0 to 1 are ignored, which keeps the shift at 0.
            if (shiftPercentage > 0 && shiftPercentage < 1) {
                this.shiftPercentage = shiftPercentage
            }
        }


        /**
         * Halves the text size, then adds the difference between the old and new ascents, scaled
         * by 1 minus shiftPercentage, to the baseline shift. Example: an ascent of -20 before and
         * -10 after, with a shift of 0, gives -10, which lifts the small text so its top meets the
         * top of the full-size text; a shift of 0.5 gives -5.
         */
        override fun updateDrawState(tp: TextPaint) {
            val oldTop = tp.ascent()
            tp.textSize /= fontScale
            val newTop = tp.fontMetrics.ascent

            tp.baselineShift += ((oldTop - oldTop * shiftPercentage)
                    - (newTop - newTop * shiftPercentage)).toInt()
        }

        /**
         * Measuring applies the same change, so the laid-out size matches the drawn text.
         */
        override fun updateMeasureState(tp: TextPaint) {
            updateDrawState(tp)
        }
    }
}
