/*
 * Converts a template colour into a packed ARGB int. Both the color property and getColor compute
 * it fresh on each read, scaling alpha by 255 and rounding and clamping every channel.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder

import net.weltaren.stickers.utilities.network.templateDetails.Color

/**
 * Turns a schema colour (r, g, b from 0 to 255, a from 0 to 1) into an Android colour int, e.g.
 * Color(151f, 151f, 151f, 1.0) gives 0xFF979797.
 */
class ColorViewModel(private val schemaColor: Color) {

    val color: Int
        /**
         * Gives the Java getter the name colorInt, so it does not clash with getColor().
         */
        @JvmName("colorInt")
        get() = getColor()

    fun getColor(): Int = android.graphics.Color.argb(
        channel(schemaColor.a * 255),
        channel(schemaColor.r.toDouble()),
        channel(schemaColor.g.toDouble()),
        channel(schemaColor.b.toDouble())
    )

    // Rounds and keeps each channel within 0 to 255.
    private fun channel(value: Double): Int = Math.round(value).toInt().coerceIn(0, 255)
}
