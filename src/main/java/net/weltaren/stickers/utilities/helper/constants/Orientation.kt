package net.weltaren.stickers.utilities.helper.constants

/***
 *  Enum values to represents the  types of orientations
 *
 *  1.[Orientation.POTRAIT] - 0
 *  2.[Orientation.LANDSCAPE] - 1
 *  3.[Orientation.BOTH] - 2
 *
 *  */
enum class Orientation {
    POTRAIT,
    LANDSCAPE,
    BOTH
}
