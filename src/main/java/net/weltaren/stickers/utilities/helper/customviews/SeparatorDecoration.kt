/*
 * Draws divider lines between the items of a RecyclerView. getItemOffsets reserves a gap after
 * each item except the last, and onDraw strokes one line inside each of those gaps. Both methods
 * use the same position rule, so a line is drawn only where a gap was reserved. The gap runs along
 * the axis that isHorizontal picks. One Paint and one Path are made when the decoration is built
 * and then reused for every child on every frame.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a separator line after every item of a list except the last one, in the gap it reserves
 * below each item (or to the right of each item in a horizontal LinearLayoutManager).
 *
 * The line is `width` pixels thick and inset by `margin` pixels at both ends. With a path effect,
 * such as a DashPathEffect, the line is drawn as a stroked path so the effect applies.
 * Instances are made with [Builder].
 */
class SeparatorDecoration private constructor(
    color: Int,
    private val width: Float,
    private val margin: Float,
    pathEffect: PathEffect?
) : RecyclerView.ItemDecoration() {

    /**
     * STROKE style makes drawPath draw the path as a line strokeWidth thick, and the path effect,
     * such as dashes, is applied along it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = width
        this.pathEffect = pathEffect
    }

    /**
     * Reused for every child and reset before each one, so onDraw creates no objects while
     * drawing.
     */
    private val path = Path()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // NO_POSITION comes back for a view whose adapter item has been removed, for example one
        // that is still animating out.
        val position = parent.getChildAdapterPosition(view)
        // Positions that are gone (NO_POSITION) and the last item get no gap.
        if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) {
            outRect.setEmpty()
            return
        }
        // Rounded up so the integer gap is never thinner than the stroke: a width of 1.5 reserves
        // 2 px, and a width of 3 reserves 3 px.
        val gap = Math.ceil(width.toDouble()).toInt()
        // Horizontal lists get the gap on the right of each item and every other layout gets it
        // below, matching the sides onDraw draws on.
        if (isHorizontal(parent)) {
            outRect.set(0, 0, gap, 0)
        } else {
            outRect.set(0, 0, 0, gap)
        }
    }

    /**
     * Draws under the item views, because ItemDecoration.onDraw runs before the children are
     * drawn.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = isHorizontal(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Uses the same rule as getItemOffsets, so no line is drawn for the last item or for
            // an item that is going away.
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // RecyclerView always gives its children RecyclerView.LayoutParams, so the cast holds
            // and the margins can be read.
            val params = child.layoutParams as RecyclerView.LayoutParams
            path.reset()
            if (horizontal) {
                // The line runs down the middle of the gap right of the child, following the
                // child's translation so it moves with item animations.
                val x = child.right + params.rightMargin + child.translationX + width / 2f
                path.moveTo(x, parent.paddingTop + margin)
                path.lineTo(x, parent.height - parent.paddingBottom - margin)
            } else {
                // The gap starts after the child's bottom margin, and the stroke is centred half
                // its width further down so it fills the gap: with bottom 100, no margin and width
                // 4, y is 102 and the stroke covers 100 to 104.
                val y = child.bottom + params.bottomMargin + child.translationY + width / 2f
                // The line spans the list's width inside its padding, shortened by margin at each
                // end.
                path.moveTo(parent.paddingLeft + margin, y)
                path.lineTo(parent.width - parent.paddingRight - margin, y)
            }
            canvas.drawPath(path, paint)
        }
    }

    /**
     * GridLayoutManager is a LinearLayoutManager too, so a horizontal grid counts as horizontal,
     * while any other layout manager counts as vertical.
     */
    private fun isHorizontal(parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager
        return layoutManager is LinearLayoutManager &&
                layoutManager.orientation == RecyclerView.HORIZONTAL
    }

    /**
     * Collects the separator's colour, thickness, end margin and path effect. Unset values are a
     * light grey colour, a 1 px line, no margin and a solid line.
     */
    class Builder(private val context: Context) {
        /**
         * A fresh Builder starts from these values, and build() passes whatever is set at that
         * moment.
         */
        private var color: Int = Color.LTGRAY
        private var width: Float = 1f
        private var margin: Float = 0f
        private var pathEffect: PathEffect? = null

        /**
         * The colour is resolved when this is called, using the Builder's context and its theme.
         */
        fun colorFromResources(@ColorRes colorRes: Int): Builder {
            color = ContextCompat.getColor(context, colorRes)
            return this
        }

        /**
         * The line thickness in pixels.
         */
        fun width(width: Float): Builder {
            this.width = width
            return this
        }

        /**
         * The inset in pixels at both ends of the line.
         */
        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        fun setPathEffect(pathEffect: PathEffect): Builder {
            this.pathEffect = pathEffect
            return this
        }

        /**
         * Every call makes a new decoration with its own Paint and Path, so one Builder can make
         * several.
         */
        fun build(): SeparatorDecoration = SeparatorDecoration(color, width, margin, pathEffect)
    }
}
