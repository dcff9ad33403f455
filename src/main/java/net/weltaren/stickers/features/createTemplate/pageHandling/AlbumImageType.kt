/*
 * Distinguishes two kinds of album image: a sticker or a cover image.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

enum class AlbumImageType {
    STICKER,
    COVERIMAGE,
}
