/*
 * Shows a user's stickers in a horizontal paged list and picks a portrait or landscape card for
 * each item from its orientation. Portrait cards store their laid-out height in a shared field,
 * and landscape cards bound later use that height to size themselves. Each bind also tilts the
 * card by a small random angle, shows either the glued icon or the unglued star, and passes clicks
 * and long presses to the supplied listener.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyStickersHorizontalItemBinding
import net.weltaren.stickers.databinding.MyStickersVerticalItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.holder.StickerHorizontalViewHolder
import net.weltaren.stickers.features.home.swap.holder.StickerVerticalViewHolder
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.resizeHorizontalSticker
import net.weltaren.stickers.utilities.helper.constants.APIConstants

class MyStickersHorizontalAdapter(val stickerClickListener: StickerClickListener) :
    RecyclerViewPagingAdapter<MySticker>() {

    private val TAG: String = this::class.java.simpleName

    init {
        orientation = Orientation.HORIZONTAL
    }

    /**
     * These view type codes are returned by getViewType and matched in onViewHolderCreate. Any
     * value other than 1 produces a landscape holder.
     */
    private val ITEM_TYPE_PORTRAIT = 1
    private val ITEM_TYPE_LANDSCAPE = 2


    /**
     * Only LANDSCAPE maps to the landscape type. Every other orientation, including null, falls
     * back to portrait.
     */
    override fun getViewType(position: Int): Int {
        return if (getItem(position).orientation == APIConstants.Orientation.LANDSCAPE) {
            ITEM_TYPE_LANDSCAPE
        } else ITEM_TYPE_PORTRAIT
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_PORTRAIT -> {
                val binding: MyStickersVerticalItemBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.my_stickers_vertical_item,
                        parent,
                        false
                    )
                StickerVerticalViewHolder(binding)
            }

            else -> {
                val binding: MyStickersHorizontalItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.my_stickers_horizontal_item,
                    parent,
                    false
                )
                StickerHorizontalViewHolder(binding)
            }
        }
    }

    // last measured sticker height, shared across items to size landscape stickers
    private var height = -1
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StickerVerticalViewHolder -> {
                holder.bindData(getItem(position))
                val binding = holder.myStickersItemBinding
                // Reading the height after layout, through post, gives a real measured value,
                // while reading it at bind time would not. The field stays -1 until the first
                // portrait card is laid out, so landscape cards bound before that receive -1.
                binding.imageCardview.post(Runnable {
                    height = binding.imageCardview.measuredHeight
                    LogUtil.error(TAG, "vertical item height = ${binding.imageCardview.height}")
                })

                loadImageWithRoundedCorners(
                    binding.stickerImageView,
                    getImageUrl(getItem(position)),
                    0,
                    R.drawable.ic_sticker_placeholder_portrait
                )

            }

            is StickerHorizontalViewHolder -> {

                holder.bindData(getItem(position))

                // The probability indicator is hidden only on landscape cards.
                val probabilitIv = holder.itemView.findViewById<View>(R.id.probabilitIv)
                probabilitIv.goneView()

                val binding = holder.myStickersItemBinding
                // Passes in the last known height and stores whatever height the helper reports
                // back, so later landscape binds reuse it.
                resizeHorizontalSticker(height, holder.itemView.findViewById(R.id.heightView), binding.imageCardview) {
                    height = it
                }

                loadImageWithRoundedCorners(
                    holder.itemView.findViewById<ImageView>(com.panini.mypaninidigitalcollection.R.id.stickerImageView),
                    getImageUrl(getItem(position)),
                    0,
                    R.drawable.ic_sticker_placeholder_landscape
                )
            }
        }
        // rotate the sticker randomly
        val maxDegree = 4
        // The upper bound of nextInt is exclusive, so degree is 2 or 3 and rotation is 1 or 2.
        // Rotation 1 flips the sign, giving a tilt of -3, -2, 2 or 3 degrees that is chosen again
        // on every rebind.
        val degree: Float = Random.nextInt(maxDegree - 2, maxDegree).toFloat()
        val rotation: Int = Random.nextInt(1, 3)
        holder.itemView.findViewById<View>(R.id.albumCl)?.rotation =
            if (rotation == 1) -degree else degree

        // set on item click
        holder.itemView.findViewById<View>(R.id.imageCardview)?.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so the listener
            // gets the item at the holder's current position.
            stickerClickListener.onViewClick(getItem(holder.adapterPosition))
        }
        holder.itemView.findViewById<View>(R.id.imageCardview)?.setOnLongClickListener {
            stickerClickListener.onViewLongClick(
                getItem(holder.adapterPosition),
                holder.itemView
            )
            // Returning true consumes the long press, so no ordinary click fires after it.
            true
        }

        //show sticker glued icon based on flag
        holder.itemView.findViewById<View>(R.id.isStickerGluedIcon)?.visibility =
            if (getItem(position).isGlued!! == 1) View.VISIBLE else View.INVISIBLE


        //show sticker unglued star icon based on flag
        holder.itemView.findViewById<View>(R.id.ungluedStar)?.visibility =
            if (getItem(position).isGlued!! == 1) View.INVISIBLE else View.VISIBLE

    }

    /**
     * Prefers thumb and falls back to thumbnail. A null sticker, or a sticker with both fields
     * null, yields null.
     */
    private fun getImageUrl(mySticker: MySticker?): String? {
        return if (mySticker?.thumb != null) mySticker.thumb
        else mySticker?.thumbnail
    }

    /**
     * onViewClick receives only the tapped sticker, while onViewLongClick also receives the whole
     * item view.
     */
    interface StickerClickListener {
        fun onViewClick(sticker: MySticker)
        fun onViewLongClick(sticker: MySticker, view: View)

    }

}
