/*
 * Declares the callback through which TextAlignmentView hands a picked alignment on.
 */
package net.weltaren.stickers.utilities.helper.customviews

/**
 * Receives the text alignment picked in TextAlignmentView, as one of the AlignmentPositions
 * values LEFT, CENTER, RIGHT or JUSTIFY.
 */
interface TextAlignmentConsuming {
    fun onAligmentSelected(alignment: Int)
}
