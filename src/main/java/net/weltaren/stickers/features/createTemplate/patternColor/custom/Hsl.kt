/*
 * Holds optional hue, saturation and lightness integers, each null by default.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

data class Hsl (

	val S : Int? = null,
	val H : Int? = null,
	val L : Int? = null
)
