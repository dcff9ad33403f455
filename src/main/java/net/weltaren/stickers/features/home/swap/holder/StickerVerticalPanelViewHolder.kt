/*
 * Binds one nullable MySticker into a vertical panel row: the sticker goes to the layout's binding
 * variable, and isSelected decides whether the shadow overlay shows.
 */
package net.weltaren.stickers.features.home.swap.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.MyStickersVerticalPanelItemBinding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

class StickerVerticalPanelViewHolder(internal val myStickersItemBinding: MyStickersVerticalPanelItemBinding) : RecyclerView.ViewHolder(myStickersItemBinding.root) {

    fun bindData(mySticker: MySticker?) {
        myStickersItemBinding.mySticker = mySticker
        // A null sticker or a null isSelected leaves the recycled row's shadow unchanged.
        mySticker?.isSelected?.let {
            myStickersItemBinding.shadowImage.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
    }
}
