/*
 * Callbacks a colour picker host implements to receive chosen colours.
 */
package net.weltaren.stickers.utilities.helper.customviews

interface ColorPickerViewConsuming {
    fun onColorSelected(color: Int)
    fun applyColor(color : Int)
}
