/*
 * Four review types; valueOf with any other name throws IllegalArgumentException.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

enum class ReviewType {
    ALBUM, STICKERPACKET, ALBUMNAME, DESCRIPTION
}
