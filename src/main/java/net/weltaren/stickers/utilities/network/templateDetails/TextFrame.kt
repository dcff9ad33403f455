/*
 * Holds the border and fill settings of a text frame in template details.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

/**
 * withBorder is nullable and is true when a constructor call omits it.
 */
data class TextFrame(
    val borderType: Int,
    val borderWidth: Float,
    val borderColor: Color,
    val fillColor: Color,
    val cornerRadius: Float,
    var withBorder: Boolean? = true
) : Serializable
