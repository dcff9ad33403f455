/*
 * Lists selected stickers in a paging RecyclerView and lets the user unselect them. Each row binds
 * through SelectedStickerViewHolder. Tapping either unselect control drops that sticker from the
 * backing list, then reports it through StickerDeSelection. removeItem and addItem let outside
 * code change the same list. Landscape cards take their width from the shared height field, which
 * is written after layout by portrait cards or by the first landscape card's heightView, so
 * landscape sizing depends on one of those measurements having run.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SelectedStickerItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.holder.SelectedStickerViewHolder
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.helper.constants.APIConstants

/**
 * shouldBlurSticker is handed unchanged to every view holder this adapter creates.
 */
class PanelStickersAdapter(private val stickerDeSelection: StickerDeSelection, val stickerSelectionType: StickerSelectionType, private val shouldBlurSticker: Boolean = false) : RecyclerViewPagingAdapter<MySticker>() {

    val TAG = javaClass.simpleName
    val ITEM_TYPE_PORTRAIT = 1
    val ITEM_TYPE_LANDSCAPE = 2
    // Measured card height, reused as the width of landscape cards; -1 until measured
    private var height : Int = -1

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.selected_sticker_item, parent, false)
        return SelectedStickerViewHolder((itemBinding as SelectedStickerItemBinding), shouldBlurSticker)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectedStickerViewHolder) {
            holder.bindData(getItem(position))

            val listener = View.OnClickListener {

                // The position is read when the click happens rather than captured at bind time,
                // because earlier removals shift items. NO_POSITION means the holder is not
                // currently tied to an item, so the click is ignored.
                val curPosition = holder.adapterPosition
                if (curPosition == RecyclerView.NO_POSITION) return@OnClickListener
                val selectedSticker = getItem(curPosition)
                // The item is removed and the change announced before the callback runs, so the
                // listener sees a list without the sticker.
                arrayList.removeAt(curPosition)
                notifyItemRemoved(curPosition)
                stickerDeSelection.onStickerRemoved(selectedSticker)
            }
            holder.selectedStickerItemBinding.unSelectCard.setOnClickListener(
                    listener
            )

            holder.selectedStickerItemBinding.unSelectCardHorizontal.setOnClickListener(
                    listener
            )
            val binding = holder.selectedStickerItemBinding

            if (getItemViewType(position) == ITEM_TYPE_LANDSCAPE) {

                val heightView = holder.itemView.findViewById<View>(R.id.heightView)
                val params = binding.landscapeImageCardview.layoutParams as ConstraintLayout.LayoutParams

                // With no measured height yet, the card height is set to 0, which ConstraintLayout
                // treats as match constraint. Its width is filled in after heightView has been
                // laid out. That height is also stored, so later landscape cards skip the post.
                if (height < 0){
                    params.height = 0
                    heightView.post {
                        params.width = heightView.height
                        LogUtil.error(TAG, "heightView height = " + heightView.measuredHeight)
                        height = heightView.height
                        binding.landscapeImageCardview.layoutParams = params
                    }
                } else {
                    // The width equals the stored height. For example, a stored 240 px gives a
                    // landscape card 240 px wide.
                    params.width = height
                    binding.landscapeImageCardview.layoutParams = params
                }

              loadImageWithRoundedCorners(binding.landscapeStickerImage, getImageUrl(getItem(position)), 6, R.drawable.ic_sticker_placeholder_landscape)
            } else {
                // Each portrait bind overwrites the shared height after layout, so landscape cards
                // bound later use the latest portrait card height.
                holder.selectedStickerItemBinding.imageCardview.post {
                    height = holder.selectedStickerItemBinding.imageCardview.measuredHeight
                    LogUtil.error(TAG, "vertical item height = "+binding.imageCardview.measuredHeight)
                }
                loadImageWithRoundedCorners(binding.stickerImage, getImageUrl(getItem(position)), 6, R.drawable.ic_sticker_placeholder_portrait)
            }
        }
    }

    /**
     * Prefers thumb and falls back to thumbnail. A null sticker yields null.
     */
    private fun getImageUrl(mySticker: MySticker?): String? {
        return if (mySticker?.thumb != null) {
            mySticker.thumb
        } else {
            mySticker?.thumbnail
        }
    }

    override fun getViewType(position: Int): Int {
        return if (getItem(position).orientation == APIConstants.Orientation.LANDSCAPE)
            ITEM_TYPE_LANDSCAPE else ITEM_TYPE_PORTRAIT
    }

    /**
     * Called only for taps on the unselect controls, after the sticker has already left the list.
     */
    interface StickerDeSelection {
        fun onStickerRemoved(mySticker: MySticker)
    }

    /**
     * Matches on stickerMetaId and removes only the first match. A sticker whose id is null never
     * matches, and an unmatched sticker changes nothing.
     */
    fun removeItem(mySticker: MySticker) {
        for (i in 0 until itemCount) {
            val stickerMetaId = arrayList[i]?.stickerMetaId
            if (stickerMetaId != null && stickerMetaId == mySticker.stickerMetaId) {
                arrayList.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }

    }

    fun addItem(mySticker: MySticker) {
        // Inserts at the index equal to the current itemCount. With 3 items, the new sticker goes
        // to position 3.
        val position = itemCount
        arrayList.add(position, mySticker)
        notifyItemInserted(position)
    }
}
