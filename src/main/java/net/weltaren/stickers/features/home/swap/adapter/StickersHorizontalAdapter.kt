/*
 * Shows a horizontally scrolling, paged list of MySticker items and lets the user pick up to four
 * of them. Each item gets a portrait or landscape layout based on its orientation, and its
 * thumbnail is loaded, blurred when shouldBlurSticker is set. A tap on the image card flips the
 * item's isSelected flag, shows or hides its shadow overlay and reports the change to
 * stickerSelectionListener. selectedCount and selectedHolderList hold this selection state for
 * both the tap handler and removeSelection, which clears a selection made earlier.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersHorizontalItemBinding
import net.weltaren.stickers.databinding.MyStickersVerticalItem2Binding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.holder.StickerHorizontalViewHolder
import net.weltaren.stickers.features.home.swap.holder.StickerVerticalViewHolder2
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.getMultiTransformations
import net.weltaren.stickers.utilities.extensions.resizeHorizontalSticker
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants

/**
 * stickerSelectionType is fixed for the adapter's lifetime, so the views it hides during binding
 * stay hidden on every recycled holder.
 */
class StickersHorizontalAdapter(
    private val stickerSelectionListener: StickersAdapter.StickerSelection,
    val stickerSelectionType: StickerSelectionType,
    val shouldBlurSticker: Boolean = false,
    val deviceHeight: Double
) : RecyclerViewPagingAdapter<MySticker>() {

    val TAG = this::class.java.simpleName

    private val ITEM_TYPE_PORTRAIT = 1
    private val ITEM_TYPE_LANDSCAPE = 2

    /**
     * Stays -1 until resizeHorizontalSticker reports a measured height through its callback. After
     * that, every landscape holder reuses the cached value.
     */
    private var height = -1

    /**
     * Counts the items selected right now. Taps raise and lower it, removeSelection lowers it, and
     * it is checked against the limit of four.
     */
    var selectedCount = 0

    init {
        setOrientation(Orientation.HORIZONTAL)
    }

    /**
     * viewType comes from getViewType. ITEM_TYPE_PORTRAIT inflates the vertical item layout, and
     * any other value inflates the horizontal one.
     */
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_PORTRAIT) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.my_stickers_vertical_item2, parent, false
            ) as MyStickersVerticalItem2Binding
            return StickerVerticalViewHolder2(binding)
        } else {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.my_stickers_horizontal_item, parent, false
            ) as MyStickersHorizontalItemBinding
            return StickerHorizontalViewHolder(binding)
        }
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        // Built once per bind and shared by both branches. A null value loads the thumbnail
        // without blur.
        val multiTransformations = if (shouldBlurSticker) getMultiTransformations() else null
        if (holder is StickerVerticalViewHolder2) {
            val mySticker = getItem(position)
            holder.bindData(mySticker)
            val binding = holder.myStickersItemBinding
            val uri = mySticker.thumb
            uri?.let {
                binding.stickerImageView.loadImageWithRoundedCorners(
                    setCornerRadius = 0, imageUrl = it, placeholderImage = R.drawable.ic_sticker_placeholder_portrait, multiTransformations = multiTransformations
                )
            }
            LogUtil.error(TAG, " vertical item height ${binding.imageCardview.measuredHeight}")
            // The slot is stored as the shadow view's tag so removeSelection can match the view to
            // its item later.
            binding.shadowImage.tag = mySticker.slot
            when (stickerSelectionType) {
                StickerSelectionType.I_OFFER -> {
                    binding.probabilitIv.goneView()
                }
                else -> {}
            }
        } else if (holder is StickerHorizontalViewHolder) {
            val mySticker = getItem(position)
            holder.bindData(mySticker)
            val binding = holder.myStickersItemBinding
            // reuse the measured height once it is known
            resizeHorizontalSticker(
                height = height,
                heightView = binding.heightView,
                imageCardview = binding.imageCardview
            ) {
                height = it
            }
            val uri = mySticker.thumb
            uri?.let {
                binding.stickerImageView.loadImageWithRoundedCorners(
                    setCornerRadius = 0, imageUrl = it, placeholderImage = R.drawable.ic_sticker_placeholder_landscape, multiTransformations = multiTransformations
                )
            }
            binding.shadowImage.tag = mySticker.slot
            when (stickerSelectionType) {
                StickerSelectionType.I_OFFER -> {
                    binding.probabilitIv.goneView()
                }
                else -> {}
            }
        }
        // Looked up by id and null-checked because the inflated layout may not contain this view.
        // It is hidden for I_NEED and shown for every other selection type.
        val duplicateCount = holder.itemView.findViewById<View>(R.id.duplicateCount)
        duplicateCount?.let {
            duplicateCount.visibility = when (stickerSelectionType) {
                StickerSelectionType.I_NEED -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }
        }

        val cardviewView = holder.itemView.findViewById<View>(R.id.imageCardview)
        cardviewView?.let { view ->
            view.setOnClickListener {
                // Reads the holder's current adapter position when the click happens, not the
                // position it was bound at, so the tap acts on the item shown now.
                val pos = holder.adapterPosition
                val mySticker = getItem(pos)
                val shadowImageView = holder.itemView.findViewById<View>(R.id.shadowImage)
                // isSelected must be non-null on every item, or this tap throws.
                val selected = mySticker.isSelected!!
                if (selected) {
                    selectedCount--
                    mySticker.isSelected = false
                    stickerSelectionListener.deselectSticker(mySticker)
                    shadowImageView?.let { shadowImage -> shadowImage.invisibleView() }
                    shadowImageView?.let {
                        selectedHolderList.remove(it)
                    }
                } else if (!selected) {
                    // at most 4 stickers can be selected
                    if (selectedCount < 4) {
                        selectedCount++
                        mySticker.isSelected = true
                        stickerSelectionListener.selectSticker(mySticker)
                        shadowImageView?.let { shadowImage -> shadowImage.visibleView() }
                        // Remembers the visible overlay so removeSelection can hide it without
                        // rebinding the item.
                        selectedHolderList.add(shadowImageView)
                    } else {
                        stickerSelectionListener.onMaxSelected()
                    }
                }
            }
        }
    }

    override fun getViewType(position: Int): Int {
        // Only LANDSCAPE gets the landscape layout. Every other orientation value, including null,
        // falls back to portrait.
        return if (getItem(position).orientation == APIConstants.Orientation.LANDSCAPE) {
            ITEM_TYPE_LANDSCAPE
        } else {
            ITEM_TYPE_PORTRAIT
        }
    }


    /**
     * Passes the list straight to addData, and completion receives the resulting ViewTypeToShow.
     */
    fun addDataItems(list: ArrayList<MySticker>?, completion: (ViewTypeToShow) -> Unit) {
        addData(list, completion)
    }

    /**
     * Holds the shadow views that are shown as selected. Each view's tag is the slot of the item
     * it belongs to.
     */
    private var selectedHolderList = mutableListOf<View>()

    /**
     * Finds the first item whose non-null stickerMetaId equals the given one, clears its flag,
     * hides its overlay and lowers selectedCount by one. If nothing matches, nothing changes. The
     * listener is not called, so the caller must keep its own state in step.
     */
    fun removeSelection(mySticker: MySticker) {
        if (itemCount >= 0) {
            for (i in 0 until itemCount) {
                val stickerMetaId = getArrayList()[i]?.stickerMetaId
                if (stickerMetaId != null && stickerMetaId == mySticker.stickerMetaId) {
                    getArrayList()[i]?.isSelected = false
                    // The loop stops right after removing a view, because going on iterating a
                    // list that was just modified would throw.
                    loop@ for (holder in selectedHolderList) {
                        val item = getArrayList()[i]
                        // The tag must be an Int, as set from slot when the item was bound, or
                        // this cast throws.
                        if (item?.slot == holder.tag as Int) {
                            holder.invisibleView()
                            selectedHolderList.remove(holder)
                            break@loop
                        }
                    }
                    // The count drops even when no overlay matched, for example when the item's
                    // holder was never selected on screen.
                    selectedCount -= 1
                    break
                }
            }
        }
    }
}
