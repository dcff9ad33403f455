/*
 * Shows MySticker items in a horizontal paged list, choosing a portrait or landscape item layout
 * from each item's orientation. Portrait holders measure their card after layout and store that
 * height in the shared height field. Landscape holders pass that height to resizeHorizontalSticker
 * and store any new value its callback reports. Every holder then loads a thumbnail, sends clicks
 * and long clicks to the StickerClickListener, and hides the glued icon and the unglued star.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersHorizontalPanelItemBinding
import net.weltaren.stickers.databinding.MyStickersVerticalPanelItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.swap.holder.StickerHorizontalPanelViewHolder
import net.weltaren.stickers.features.home.swap.holder.StickerVerticalPanelViewHolder
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCornersPanel
import net.weltaren.stickers.utilities.extensions.resizeHorizontalSticker
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.constants.APIConstants

class MyStickersHorizontalPanelAdapter(val stickerClickListener: StickerClickListener) :
    RecyclerViewPagingAdapter<MySticker>() {
    private val TAG: String = this.javaClass.simpleName
    private val ITEM_TYPE_PORTRAIT = 1
    private val ITEM_TYPE_LANDSCAPE = 2
    /**
     * Starts at -1 and is shared by all holders, so a landscape item bound before any portrait
     * card has been measured receives -1.
     */
    private var height = -1

    init {
        setOrientation(Orientation.HORIZONTAL)
    }

    override fun getViewType(position: Int): Int {
        // Only LANDSCAPE selects the landscape type, and any other orientation value falls back to
        // portrait.
        return if (getItem(position).orientation == APIConstants.Orientation.LANDSCAPE) {
            ITEM_TYPE_LANDSCAPE
        } else {
            ITEM_TYPE_PORTRAIT
        }
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than ITEM_TYPE_PORTRAIT gets the landscape layout. Inflating with
        // attachToParent false leaves attaching to the RecyclerView.
        return if (viewType == ITEM_TYPE_PORTRAIT) {

            var myStickersItemBinding = DataBindingUtil.inflate<MyStickersVerticalPanelItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.my_stickers_vertical_panel_item, parent, false
            )
            StickerVerticalPanelViewHolder(myStickersItemBinding)
        } else {

            var myStickersItemBinding = DataBindingUtil.inflate<MyStickersHorizontalPanelItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.my_stickers_horizontal_panel_item, parent, false
            )
            StickerHorizontalPanelViewHolder(myStickersItemBinding)
        }
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StickerVerticalPanelViewHolder) {
            holder.bindData(getItem(position))

            val myStickersItemBinding = holder.myStickersItemBinding

            // Remember the measured portrait height so landscape items can be sized to match
            myStickersItemBinding.imageCardview.post {
                // Runs after layout, when the card has its measured size. Reading it during bind
                // could give 0. The last portrait card to lay out sets the value.
                this.height = myStickersItemBinding.imageCardview.height
                LogUtil.error(TAG, "vertical item height = ${myStickersItemBinding.imageCardview.height}")
            }

            loadImageWithRoundedCornersPanel(
                imageView = myStickersItemBinding.stickerImageView,
                imageUrl = getImageUrl(getItem(position)),
                cornerRadius = 0,
                placeholderResId = R.drawable.ic_sticker_placeholder_portrait
            )
        } else if (holder is StickerHorizontalPanelViewHolder) {
            holder.bindData(getItem(position))

            val myStickersItemBinding = holder.myStickersItemBinding

            val heightView = holder.itemView.findViewById<View>(R.id.heightView)

            // The callback lets the helper write a height back into the shared field, which later
            // landscape binds then reuse.
            resizeHorizontalSticker(
                height = this.height,
                heightView = heightView,
                imageCardview = myStickersItemBinding.imageCardview,
                newHeightValue = { height ->
                    this.height = height
                }
            )

            loadImageWithRoundedCornersPanel(
                imageView = holder.itemView.findViewById<ImageView>(com.panini.mypaninidigitalcollection.R.id.stickerImageView),
                imageUrl = getImageUrl(getItem(position)),
                cornerRadius = 0,
                placeholderResId = R.drawable.ic_sticker_placeholder_landscape
            )
        }

        // The item is looked up by adapterPosition when the click happens, not by the bound
        // position, so it still matches if items have moved since binding. Each bind replaces the
        // previous listener.
        holder.itemView.findViewById<View?>(R.id.imageCardview)?.setOnClickListener {
            stickerClickListener.onViewClick(getItem(holder.adapterPosition))
        }

        holder.itemView.findViewById<View?>(R.id.imageCardview)?.setOnLongClickListener {
            stickerClickListener.onViewLongClick(getItem(holder.adapterPosition), holder.itemView)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }

        // The ?. skips layouts that do not contain these views.
        holder.itemView.findViewById<View?>(R.id.isStickerGluedIcon)?.visibility = View.GONE
        holder.itemView.findViewById<View?>(R.id.ungluedStar)?.visibility = View.GONE
    }

    /**
     * Prefers thumb over thumbnail. For example, with thumb null and thumbnail "a.png" the result
     * is "a.png", and a null item gives null.
     */
    private fun getImageUrl(myStickersItem: MySticker?) : String? {
        return when {
            myStickersItem?.thumb != null -> myStickersItem.thumb
            myStickersItem != null -> myStickersItem.thumbnail
            else -> null
        }
    }


    interface StickerClickListener {
        fun onViewClick(sticker: MySticker)

        fun onViewLongClick(sticker: MySticker, view: View)
    }
}
