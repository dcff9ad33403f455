/*
 * Binds one nullable MySticker into a grid row, setting the binding variable, toggling the shadow
 * overlay from isSelected and showing the duplicate count as text.
 */
package net.weltaren.stickers.features.home.swap.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.MyStickersItemBinding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

class StickerViewHolder(internal val myStickersItemBinding: MyStickersItemBinding) : RecyclerView.ViewHolder(myStickersItemBinding.root) {

    fun bindData(mySticker: MySticker?) {
        myStickersItemBinding.mySticker = mySticker
        mySticker?.isSelected?.let {
            myStickersItemBinding.shadowImage.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        mySticker?.let {
            // For example, a dupCount of 3 shows "3", while a null sticker keeps the last row's
            // count.
            myStickersItemBinding.duplicateCount.text = it.dupCount.toString()
        }
    }
}
