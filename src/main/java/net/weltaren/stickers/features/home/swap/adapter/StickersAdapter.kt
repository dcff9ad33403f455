/*
 * Lists stickers the user can pick from and allows at most four to be selected at once. A tap on a
 * card toggles the sticker's isSelected flag, shows or hides its shadow image, adjusts the shared
 * selectedCount and reports the change through StickerSelection. A tap beyond the limit only calls
 * onMaxSelected. removeSelection lets the owner clear a selection by stickerMetaId, which keeps
 * selectedCount in step from outside.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.holder.StickerViewHolder
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView

class StickersAdapter(
    private val stickerSelectionListener: StickerSelection,
    val stickerSelectionType: StickerSelectionType
) : RecyclerViewPagingAdapter<MySticker>() {

    val TAG = javaClass.simpleName
    /**
     * Counts selected stickers across all rows; the click handler refuses to raise it past 4.
     */
    var selectedCount = 0

    override fun getViewType(position: Int): Int {
        // Every row uses the same single view type and layout.
        return VIEW_TYPE_DEAFULT
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StickerViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.my_stickers_item,
                parent,
                false
            ) as MyStickersItemBinding
        )
    }



    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StickerViewHolder -> {
                val sticker = getItem(position)
                holder.apply {
                    bindData(sticker)
                    val stickersItemBinding = this.myStickersItemBinding

                    // This is the position as of this bind, and the click handler below looks up
                    // its sticker at this captured index.
                    val layout = this.adapterPosition
                    // The duplicate count is hidden in I_NEED mode and shown in every other
                    // selection type.
                    stickersItemBinding.duplicateCount.visibility = when (stickerSelectionType) {
                        StickerSelectionType.I_NEED -> {
                            View.GONE
                        }
                        else -> {
                            View.VISIBLE
                        }
                    }

                    stickersItemBinding.imageCardview.setOnClickListener {
                        val mySticker = getItem(layout)
                        // isSelected must be non-null here, because the !! throws otherwise.
                        if (mySticker.isSelected!!) {
                            selectedCount--
                            mySticker.isSelected = false
                            stickersItemBinding.shadowImage.invisibleView()
                            stickerSelectionListener.deselectSticker(mySticker)
                        } else if (!mySticker.isSelected!!) {
                            // For example, with 4 already selected, a fifth tap calls
                            // onMaxSelected and changes neither the flag, the count nor the
                            // shadow.
                            if (selectedCount < 4) {
                                selectedCount++
                                mySticker.isSelected = true
                                stickerSelectionListener.selectSticker(mySticker)
                                stickersItemBinding.shadowImage.visibleView()
                            } else {
                                stickerSelectionListener.onMaxSelected()
                            }
                        }
                    }

                }
            }
            else -> {

            }
        }
    }

    /**
     * Clears only the first row whose stickerMetaId matches, then notifyItemChanged makes that row
     * bind again. If no row matches, nothing changes and selectedCount stays the same.
     */
    fun removeSelection(mySticker: MySticker) {
        for (i in arrayList.indices) {
            val stickerMetaId = arrayList[i]?.stickerMetaId
            if (stickerMetaId != null && stickerMetaId == mySticker.stickerMetaId) {
                arrayList[i]?.isSelected = false
                notifyItemChanged(i)
                selectedCount--
                return
            }
        }
    }

    /**
     * Implemented by the owner to receive each select or deselect and the over-limit tap.
     */
    interface StickerSelection {
        fun selectSticker(mySticker: MySticker)
        fun deselectSticker(mySticker: MySticker)
        fun onMaxSelected()
    }
}
