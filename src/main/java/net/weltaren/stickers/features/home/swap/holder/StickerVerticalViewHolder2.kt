/*
 * Binds one nullable MySticker into the second vertical row layout: the binding variable gets the
 * sticker, isSelected toggles the shadow overlay, and the probability string picks an icon.
 */
package net.weltaren.stickers.features.home.swap.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersVerticalItem2Binding
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

class StickerVerticalViewHolder2(internal val myStickersItemBinding: MyStickersVerticalItem2Binding) : RecyclerView.ViewHolder(myStickersItemBinding.root) {

    fun bindData(mySticker: MySticker?) {
        myStickersItemBinding.mySticker = mySticker
        mySticker?.isSelected?.let {
            myStickersItemBinding.shadowImage.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // Only "high" and "low" set an icon; a null, empty or other value leaves whatever image
        // the recycled view already holds.
        if(mySticker?.probability?.isNotEmpty()==true){
            if(mySticker.probability=="high"){
                myStickersItemBinding.probabilitIv.setImageResource(R.drawable.ic_high_probability)
            }else if(mySticker.probability=="low"){
                myStickersItemBinding.probabilitIv.setImageResource(R.drawable.ic_low_probability)
            }

        }

    }
}
