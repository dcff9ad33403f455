/*
 * Wraps a mutable list of color codes in a single holder object.
 */
package net.weltaren.stickers.features.createTemplate.patternColor.custom

data class PickerColors(
    var colors: ArrayList<ColorCode>
)
