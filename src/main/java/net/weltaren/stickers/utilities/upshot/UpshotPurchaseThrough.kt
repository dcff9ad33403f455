/*
 * Declares two constants, Store and AlbumPreview, with no fields or methods.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotPurchaseThrough {
    Store, AlbumPreview
}
