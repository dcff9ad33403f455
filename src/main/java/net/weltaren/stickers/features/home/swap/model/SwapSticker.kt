/*
 * One sticker's image, id, number, orientation, size type and duplicate count; every field is var,
 * and only isSelected has a default, null.
 */
package net.weltaren.stickers.features.home.swap.model

import net.weltaren.stickers.utilities.helper.constants.Orientation
import net.weltaren.stickers.utilities.helper.constants.StickerType

data class SwapSticker(

    var stickerImage: String,
    var stickerId: Int,
    var orientation: Orientation,
    var size: StickerType,
    var isSelected: Boolean? = null,
    var stickerNumber: Int,
    var duplicateCount:Int)
