package net.weltaren.stickers.utilities.helper.constants

/**
 * Indexes of the album-creation steps, starting at 0. They must match the order in which those
 * pages are shown.
 */
object PageNumber {
    /** page number for choose layout page */
    const val CHOOSE_TEMPLATE=0

    /** page number for design album page */
    const val DESIGN_ALBUM=1

    /** page number for sticker packet page */
    const val STICKER_PACKET=2

    /** page number for album details page*/
    const val ALBUM_DETAILS=3

    /** page number for payment  page*/
    const val PAYMENT=4
}
