/*
 * Maps each file kind to a fixed string kept in value.
 */
package net.weltaren.stickers.utilities.extensions

enum class FileType(val value: String) {

    ALBUM(""),
    STICKER("sticker"),
    STICKER_PACK("stickerpack")

}
