/*
 * Binds a sticker to a horizontal panel row through data binding and toggles its selection shadow.
 */
package net.weltaren.stickers.features.home.swap.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.MyStickersHorizontalPanelItemBinding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

class StickerHorizontalPanelViewHolder(internal val myStickersItemBinding: MyStickersHorizontalPanelItemBinding) : RecyclerView.ViewHolder(myStickersItemBinding.root) {
    fun bindData(stickers: MySticker?) {
        myStickersItemBinding.apply {
            mySticker = stickers
            // The shadow is VISIBLE when selected and INVISIBLE, keeping its layout space, when
            // not. A null sticker leaves it as it was.
            stickers?.isSelected?.let {
                shadowImage.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
