/*
 * Declares two constants, New and Edit, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotCheckOutAlbumState {
    New, Edit
}
