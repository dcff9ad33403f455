/*
 * Integer codes for the alignment helpers: four horizontal positions, then three vertical
 * directions.
 */
package net.weltaren.stickers.utilities.helper

object AlignmentPositions {
    val LEFT = 0x00
    val CENTER = 0x01
    val RIGHT = 0x02
    val JUSTIFY = 0x03
    val DIRECTION_TOP = 0x04
    val DIRECTION_CENTER = 0x05
    val DIRECTION_BOTTOM = 0x06
}
