/*
 * Only adds the listener contract to a plain RecyclerView; @JvmOverloads generates the
 * constructors that XML inflation calls.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * The grid of palette swatches; a tapped swatch is reported through ColorListener.
 */
class ColorPickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Receives the colour of the tapped swatch as an ARGB int.
     */
    interface ColorListener {
        fun applyColor(color: Int)
    }
}
