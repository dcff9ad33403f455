/*
 * Holds one color in several optional forms (HSL, hex text, id, name and RGB), each null by
 * default.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

data class ColorCode (

	val hsl : Hsl? = null,
	val hexString : String? = null,
	val colorId : Int? = null,
	val name : String? = null,
	val rgb : Rgb? = null
)
