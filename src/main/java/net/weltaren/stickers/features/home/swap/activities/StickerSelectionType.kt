/*
 * Which sticker list the selection step is filling: needed or offered.
 */
package net.weltaren.stickers.features.home.swap.activities

enum class StickerSelectionType {

    I_NEED,
    I_OFFER
}
