/*
 * Builds a solid circle as a GradientDrawable with an oval shape, one fill colour and equal width
 * and height.
 */
package net.weltaren.stickers.utilities.helper

import android.graphics.drawable.GradientDrawable

/**
 * A filled circle of [color], [size] pixels wide and high. The intrinsic size lets image views
 * that draw drawables through a bitmap, such as CircleImageView, show it.
 */
fun gradientDrawable(color: Int, size: Int): GradientDrawable = GradientDrawable().apply {
    shape = GradientDrawable.OVAL
    setColor(color)
    setSize(size, size)
}
