/*
 * Shows a horizontally paged list of stickers, picks a portrait or landscape row layout for each
 * item from its orientation, and lets the user toggle each sticker with a tap. Selection is kept
 * in three places that must change together: each sticker's isSelected flag, the selectedCount
 * total, and selectedHolderList, which holds the shadow views currently shown as selected. Each
 * shadow view is matched back to its sticker through the slot stored in the view's tag. Taps
 * report every change to the StickerSelection listener, but removeSelection, selectAll and
 * deSelectAll change the flags and the count from outside without calling it.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.MultiTransformation

import java.util.ArrayList

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersHorizontalMissingItemBinding
import net.weltaren.stickers.databinding.MyStickersVerticalMissingItem2Binding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.holder.StickerHorizontalMissingViewHolder
import net.weltaren.stickers.features.home.swap.holder.StickerVerticalMissingViewHolder2
import net.weltaren.stickers.utilities.extensions.getMultiTransformations
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.constants.APIConstants

/**
 * shouldBlurSticker decides whether thumbnails get the getMultiTransformations chain, and a
 * stickerSelectionType of I_NEED hides the duplicate count on every row.
 */
class StickersMissingAdapter(
    private val stickerSelectionListener: StickersAdapter.StickerSelection,
    val stickerSelectionType: StickerSelectionType,
    val shouldBlurSticker: Boolean = false,
) : RecyclerViewPagingAdapter<MySticker>() {

    val TAG = this::class.java.simpleName

    init {
        // Runs at construction, so the base paging adapter has its horizontal orientation before
        // any data is added.
        setOrientation(RecyclerViewPagingAdapter.Orientation.HORIZONTAL)
    }

    private val ITEM_TYPE_PORTRAIT = 1
    private val ITEM_TYPE_LANDSCAPE = 2
    /**
     * Counts the stickers currently flagged as selected and is compared with the list size on each
     * selecting tap, so any code that changes a flag must also adjust this count.
     */
    var selectedCount = 0
    private var height: Int = -1

    override fun getViewType(position: Int): Int {
        // Only LANDSCAPE maps to type 2, and every other value, null included, falls back to the
        // portrait layout.
        return if (getItem(position).orientation == APIConstants.Orientation.LANDSCAPE) ITEM_TYPE_LANDSCAPE else ITEM_TYPE_PORTRAIT
    }

    /**
     * Holds the shadow views that taps made visible, and removeSelection searches them by tag to
     * hide the one belonging to an unselected sticker.
     */
    private var selectedHolderList: MutableList<View> = mutableListOf()

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets the landscape layout, which covers the two values
        // getViewType returns.
        if (viewType == ITEM_TYPE_PORTRAIT) {
            val myStickersItemBinding = DataBindingUtil.inflate<MyStickersVerticalMissingItem2Binding>(
                LayoutInflater.from(parent.context), R.layout.my_stickers_vertical_missing_item2, parent, false
            )
            return StickerVerticalMissingViewHolder2(myStickersItemBinding)
        } else {
            val myStickersItemBinding = DataBindingUtil.inflate<MyStickersHorizontalMissingItemBinding>(
                LayoutInflater.from(parent.context), R.layout.my_stickers_horizontal_missing_item, parent, false
            )
            return StickerHorizontalMissingViewHolder(myStickersItemBinding)
        }
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        // Built once per bind and shared by both branches, and null passes no extra transformation
        // to the image load.
        val imageCornerTransform: MultiTransformation<Bitmap>? =
            if (shouldBlurSticker) getMultiTransformations() else null
        if(holder is StickerVerticalMissingViewHolder2){
            val stickerData = getItem(position)
            holder.bindData(stickerData)
            // A null thumb skips the image load for this row.
            stickerData.thumb?.let { imageUrl ->
                holder.myStickersItemBinding.stickerImageView.loadImageWithRoundedCorners(
                    imageUrl,
                    imageCornerRadius = 0,
                    transformation = imageCornerTransform,
                    placeholder = R.drawable.ic_sticker_placeholder_portrait
                )
            }

            LogUtil.error(TAG, " vertical item height " + holder.myStickersItemBinding.imageCardview.measuredHeight)

            // Tagging the shadow view with the slot lets removeSelection find this row's shadow
            // later in selectedHolderList.
            holder.myStickersItemBinding.shadowImage.tag = stickerData.slot
        } else if (holder is StickerHorizontalMissingViewHolder){
            val stickerData = getItem(position)
            holder.bindData(stickerData)
            stickerData.thumb?.let { imageUrl ->
                holder.myStickersItemBinding.stickerImageView.loadImageWithRoundedCorners(
                    imageUrl,
                    imageCornerRadius = 0,
                    transformation = imageCornerTransform,
                    placeholder = R.drawable.ic_sticker_placeholder_landscape
                )
            }
            holder.myStickersItemBinding.shadowImage.tag = stickerData.slot
        }
        // The null-safe lookup serves both layouts, and a layout without this view is skipped.
        holder.itemView.findViewById<View>(R.id.duplicateCount)?.apply {
            visibility = when(stickerSelectionType) {
                StickerSelectionType.I_NEED -> View.GONE
                else -> View.VISIBLE
            }
        }
        holder.itemView.findViewById<View>(R.id.imageCardview)?.apply {
            // The listener is attached again on each bind and reads the position when tapped, so
            // it acts on the sticker the row shows at that moment.
            setOnClickListener {
                val position = holder.adapterPosition
                val stickerData = getItem(position)
                val shadowImage = holder.itemView.findViewById<View>(R.id.shadowImage)
                // A selected sticker is counted down, cleared, reported to the listener, and its
                // shadow is hidden and dropped from tracking, while an unselected one goes through
                // the reverse.
                if (stickerData.isSelected!!) {
                    selectedCount--
                    stickerData.isSelected = false
                    stickerSelectionListener.deselectSticker(stickerData)
                    shadowImage?.invisibleView()
                    selectedHolderList.remove(shadowImage)
                } else if (!stickerData.isSelected!!) {
                    selectedCount++
                    stickerData.isSelected = true
                    stickerSelectionListener.selectSticker(stickerData)
                    shadowImage?.visibleView()
                    selectedHolderList.add(shadowImage)

                    // Fires when selectedCount reaches the full list length, for example on the
                    // 5th selection in a 5-item list, and deselecting never calls it.
                    if (selectedCount == arrayList.size) {
                        stickerSelectionListener.onMaxSelected()
                    }
                }
            }
        }
    }

    /**
     * Passes the list straight to the base addData, and the completion receives whatever
     * ViewTypeToShow that call reports.
     */
    fun addDataItems(arrayList: ArrayList<MySticker>?, completion: (ViewTypeToShow) -> Unit) {
        addData(arrayList, completion)
    }

    /**
     * Clears the first sticker whose non-null stickerMetaId matches and hides the tracked shadow
     * whose tag equals its slot. It lowers selectedCount once even when no tracked view matched,
     * and it neither calls the listener nor requests a rebind.
     */
    fun removeSelection(stickerData: MySticker) {
        for (x in 0 until itemCount) {
            val stickerMetaId = arrayList[x]?.stickerMetaId
            if (stickerMetaId != null && stickerMetaId == stickerData.stickerMetaId) {
                arrayList[x]?.isSelected = false
                for (shadowImage in selectedHolderList) {
                    if (arrayList[x]?.slot == shadowImage.tag as Int) {
                        shadowImage.invisibleView()
                        selectedHolderList.remove(shadowImage)
                        // Leaving the loop right after the removal matters, because continuing a
                        // for-each over the list it just changed would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                selectedCount--
                break
            }
        }
    }

    /**
     * Only the flags and selectedCount change here. The tracked shadow views are left as they
     * were.
     */
    fun selectAll() {
        for (stickerData in arrayList) {
            stickerData?.isSelected = true
        }
        selectedCount = arrayList.size
        notifyDataSetChanged()
    }

    fun deSelectAll() {
        for (stickerData in arrayList) {
            stickerData?.isSelected = false
        }
        // Resetting to zero makes later taps count toward onMaxSelected from the start again.
        selectedCount = 0
        notifyDataSetChanged()
    }
}
