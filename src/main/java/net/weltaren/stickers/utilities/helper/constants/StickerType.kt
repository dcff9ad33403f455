package net.weltaren.stickers.utilities.helper.constants

/***
 *  Enum values to represents the  types of stickerType
 *
 *  1.[StickerType.SMALL]
 *  2.[StickerType.LARGE]
 *  3.[StickerType.ONLY_STICKER]
 *  4.[StickerType.STICKER_PLUS_TEXT]
 *
 *  */
enum class StickerType{
        SMALL,
        LARGE,
        ONLY_STICKER,
        STICKER_PLUS_TEXT
}
