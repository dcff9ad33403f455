/*
 * Callback a host implements to receive the chosen font file and size.
 */
package net.weltaren.stickers.utilities.helper.customviews

interface FontStyleConsuming {
    fun onFontSelected(ttf: String, fontSize: Float)
}
