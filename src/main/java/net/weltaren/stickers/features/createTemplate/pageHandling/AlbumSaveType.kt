/*
 * Enumerates three save modes: create a sticker packet, go home, or preview.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

enum class AlbumSaveType {
    CREATE_STICKER_PACKET,
    GO_HOME,
    PREVIEW
}
