/*
 * Binds a sticker to a horizontal row. It sets the selection shadow from isSelected and shows a
 * probability icon for the values high and low.
 */
package net.weltaren.stickers.features.home.swap.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersHorizontalItemBinding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

class StickerHorizontalViewHolder(internal val myStickersItemBinding: MyStickersHorizontalItemBinding) : RecyclerView.ViewHolder(myStickersItemBinding.root) {

    fun bindData(mySticker: MySticker?) {
        // The binding variable is set before the manual view changes below, and it is set even
        // when the sticker is null.
        myStickersItemBinding.mySticker = mySticker
        myStickersItemBinding.apply {
            mySticker?.isSelected?.let {
                shadowImage.visibility = if (it) View.VISIBLE else View.INVISIBLE
            }
            // Only the exact strings "high" and "low" change the icon. An empty string, any other
            // value or a null sticker sets no image, so a recycled row keeps its previous icon.
            mySticker?.probability?.let {
                if (it.isNotEmpty()) {
                    when (it) {
                        "high" -> {
                            probabilitIv.setImageResource(R.drawable.ic_high_probability)
                        }
                        "low" -> {
                            probabilitIv.setImageResource(R.drawable.ic_low_probability)
                        }
                    }
                }
            }
        }
    }
}
