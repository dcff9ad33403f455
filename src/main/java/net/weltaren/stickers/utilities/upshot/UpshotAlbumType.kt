/*
 * Declares two constants, C2C and B2C, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotAlbumType {
    C2C, B2C
}
