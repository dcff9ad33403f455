/*
 * Holds the font, size, spacing, alignment and colour settings for template text.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

/**
 * fontName and textColor are nullable, so callers must handle a missing font or colour.
 */
data class TextStyles(
    var fontName: String?,
    val fontWeight: String,
    var fontSize: Float,
    var alignment: Float,
    val letterSpacing: Float,
    val lineSpacing: Float,
    var textColor: Color?,
    var alignmentDirection : Int
) : Serializable
