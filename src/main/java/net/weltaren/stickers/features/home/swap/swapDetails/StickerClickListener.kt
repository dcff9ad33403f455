/*
 * Receives taps on a sticker item; the long-press callback is also given the view that was
 * pressed.
 */
package net.weltaren.stickers.features.home.swap.swapDetails

import android.view.View
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

interface StickerClickListener {
    fun onViewLongClick(sticker: MySticker, view: View)
    fun onViewClick(sticker: MySticker)

}
