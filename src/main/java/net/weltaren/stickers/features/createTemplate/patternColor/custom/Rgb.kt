/*
 * Holds three optional Int values, R, B and G, each defaulting to null.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

data class Rgb(
    val R: Int? = null,
    val B: Int? = null,
    val G: Int? = null
)
