/*
 * Requests that a sticker image be glued and reports the outcome as a Boolean completion.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.network.templateDetails.StickerImage

interface StickerGlueCallback {
    fun glueSticker(stickerImage: StickerImage, completion: (Boolean) -> Unit)
}
