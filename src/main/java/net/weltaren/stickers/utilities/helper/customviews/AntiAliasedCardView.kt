/*
 * Wraps CardView's whole drawing pass in a paint filter that turns on anti-aliasing, bitmap
 * filtering and dithering, so the card background and everything its children draw on the same
 * canvas are smoothed. The filter is installed before super.draw, and the canvas's earlier filter
 * is put back after it.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * A card view that draws itself and its children with anti-aliasing and bitmap filtering switched
 * on, so its rounded corners and the images inside it stay smooth when the card is rotated (sticker
 * cards are tilted by a few degrees) or scaled.
 */
class AntiAliasedCardView : CardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Clears no flags and sets the three listed ones on every Paint used while the filter is
     * installed.
     */
    private val antiAliasFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    override fun draw(canvas: Canvas) {
        // draw covers the card background and, through dispatchDraw, the children. The canvas is
        // shared with the rest of the view tree, so its previous filter is put back afterwards.
        val previousFilter = canvas.drawFilter
        canvas.drawFilter = antiAliasFilter
        super.draw(canvas)
        canvas.drawFilter = previousFilter
    }
}
