/*
 * Installs a paint filter around ImageView's own onDraw, so the drawable is painted with
 * anti-aliasing, bitmap filtering and dithering, then puts back the canvas's previous filter. Only
 * onDraw is overridden, so the background and foreground are drawn without this filter.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that draws its drawable with anti-aliasing and bitmap filtering switched on, so
 * an image inside a rotated or scaled card keeps smooth edges instead of jagged ones.
 *
 * The flags are added at draw time, so they also apply to a drawable that an image loader sets
 * later; the loader only has to invalidate the view once the image is in place.
 */
class AntiAliasedImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Clears no flags and adds these three to each Paint used during onDraw, whatever Paint the
     * drawable itself supplies.
     */
    private val antiAliasFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    override fun onDraw(canvas: Canvas) {
        // The canvas is shared with the rest of the view tree, so its previous filter is put back
        // once this view has drawn.
        val previousFilter = canvas.drawFilter
        canvas.drawFilter = antiAliasFilter
        super.onDraw(canvas)
        canvas.drawFilter = previousFilter
    }
}
