/*
 * Shows the stickers the user has already picked, one card each, and lets the user drop a sticker
 * by tapping a remove button on its card. Rows change through addItem and removeItem, called from
 * outside, or through a card's own remove buttons, which also report the dropped sticker through
 * StickerDeSelection. The height field is shared by every bind: landscape cards read it to set
 * their width, and portrait binds overwrite it with their card's measured height.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SelectedStickerItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.holder.SelectedStickerViewHolder
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.constants.APIConstants

class SelectedStickersAdapter(
    private val stickerDeSelection: StickerDeSelection,
    val stickerSelectionType: StickerSelectionType,
    private val shouldBlurSticker: Boolean = false
) : RecyclerViewPagingAdapter<MySticker>() {
    val TAG = javaClass.simpleName
    val ITEM_TYPE_PORTRAIT = 1
    val ITEM_TYPE_LANDSCAPE = 2
    /**
     * Cached row height in pixels, where -1 means nothing has been measured yet; a landscape card
     * uses it as its width.
     */
    private var height = -1

    /**
     * A sticker with LANDSCAPE orientation gets type 2, and any other orientation, including an
     * unrecognised one, gets type 1.
     */
    override fun getViewType(position: Int): Int {
        return when (getItem(position).orientation) {
            APIConstants.Orientation.LANDSCAPE -> ITEM_TYPE_LANDSCAPE
            else -> ITEM_TYPE_PORTRAIT
        }
    }

    /**
     * viewType is ignored because both orientations inflate the same layout; the holder receives
     * the blur flag.
     */
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedStickerViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.selected_sticker_item,
                parent,
                false
            ) as SelectedStickerItemBinding, shouldBlurSticker
        )
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectedStickerViewHolder -> {
                val sticker = getItem(position)
                holder.apply {
                    bindData(sticker)
                    // The position is read when the click happens rather than at bind time, so
                    // taps still find the right sticker after earlier rows have been removed.
                    val listener = View.OnClickListener {
                        val adapterPosition = adapterPosition
                        // NO_POSITION means the holder is no longer attached to a row, for example
                        // while it is animating out.
                        if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                        // The sticker is fetched before removal so the callback receives the
                        // sticker that was actually dropped.
                        val mySticker = getItem(adapterPosition)
                        arrayList.removeAt(adapterPosition)
                        notifyItemRemoved(adapterPosition)
                        stickerDeSelection.onStickerRemoved(mySticker)
                    }
                    this.selectedStickerItemBinding.unSelectCard.setOnClickListener(listener)
                    this.selectedStickerItemBinding.unSelectCardHorizontal.setOnClickListener(
                        listener
                    )

                    val binding = this.selectedStickerItemBinding
                    val itemViewType = getItemViewType(position)
                    if (itemViewType == ITEM_TYPE_LANDSCAPE) {
                        // Landscape cards use the row height as their width; the height is measured once and cached
                        val heightView =
                            itemView.findViewById<View>(R.id.heightView)
                        val lp = binding.landscapeImageCardview.layoutParams
                                as ConstraintLayout.LayoutParams
                        // On the first landscape bind, the width is set only after the layout
                        // pass. The posted block copies heightView's height into the width and
                        // caches it for later binds.
                        if (height < 0) {
                            lp.height = 0
                            heightView.post {
                                lp.width = heightView.height
                                LogUtil.error(TAG, "heightView height = ${heightView.measuredHeight}")
                                height = heightView.height
                                binding.landscapeImageCardview.layoutParams = lp
                            }
                        } else {
                            // Once a height is cached, the width is applied straight away without
                            // waiting for a layout pass.
                            lp.width = height
                            binding.landscapeImageCardview.layoutParams = lp
                        }
                    } else {
                        // This posted measurement updates the shared cache, so the next landscape
                        // card may take its width from this portrait card's height.
                        binding.imageCardview.post {
                            height = binding.imageCardview.measuredHeight
                            LogUtil.error(TAG, "vertical item height = ${binding.imageCardview.measuredHeight}")
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Removes only the first row whose stickerMetaId matches; a null id never matches. An unknown
     * sticker leaves the list unchanged, and StickerDeSelection is not called.
     */
    fun removeItem(mySticker: MySticker) {
        for (i in arrayList.indices) {
            val stickerMetaId = arrayList[i]?.stickerMetaId
            if (stickerMetaId != null && stickerMetaId == mySticker.stickerMetaId) {
                arrayList.removeAt(i)
                notifyItemRemoved(i)
                return
            }
        }
    }

    /**
     * Appends the sticker at position itemCount, after the current last row.
     */
    fun addItem(mySticker: MySticker) {
        val index = itemCount
        arrayList.add(index, mySticker)
        notifyItemInserted(index)
    }

    /**
     * Called after a card's remove button has already taken the row out of this adapter.
     */
    interface StickerDeSelection {
        fun onStickerRemoved(mySticker: MySticker)
    }
}
