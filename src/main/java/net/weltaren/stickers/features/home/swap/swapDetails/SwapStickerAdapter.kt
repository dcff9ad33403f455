/*
 * Binds a list of stickers into a RecyclerView and picks a portrait or landscape row layout from
 * each sticker's orientation. Each bind tilts the row at random, fills in the slot number and an
 * optional duplicate count, and loads either the sticker image or a placeholder. Rows share one
 * height field: portrait binds record their measured card height after layout, and landscape binds
 * pass that height on for resizing. Callers replace the data through addData. showImages and
 * hideImages only flip a flag, so rows on screen change when they are next bound.
 */
package net.weltaren.stickers.features.home.swap.swapDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.getMultiTransformations
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.resizeHorizontalSticker
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants

/**
 * toShowImage chooses between the real image and a placeholder, and shouldBlurSticker adds blur
 * transformations to real images.
 */
class SwapStickerAdapter(
    var toShowImage: Boolean,
    val showDupCount: Boolean = false,
    val shouldBlurSticker: Boolean = false,
    private val stickerClickListener: StickerClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = javaClass.simpleName
    var list: List<MySticker> = emptyList()
    val ITEM_TYPE_PORTRAIT = 1
    val ITEM_TYPE_LANDSCAPE = 2
    /**
     * -1 means no height has been measured yet; the value is shared by every row, not kept per
     * item.
     */
    private var height = -1


    /**
     * The viewType comes from getItemViewType; any value other than ITEM_TYPE_PORTRAIT inflates
     * the horizontal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_PORTRAIT) {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.swap_sticker_item,
                    parent,
                    false
                )
            // The holder is anonymous and caches no views, so onBindViewHolder looks each view up
            // by id on every bind.
            return object : RecyclerView.ViewHolder(view) {}
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.swap_sticker_horizontal_item,
                parent,
                false
            )
            return object : RecyclerView.ViewHolder(view) {}
        }
    }

    override fun getItemCount(): Int {
        return list.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, positon: Int) {
        // The sticker is read at the holder's adapter position, while the layout check further
        // down uses the position argument.
        val sticker: MySticker? = list.get(holder.adapterPosition)
        val itemView = holder.itemView
        val dupCountTxt = itemView.findViewById<TextView>(R.id.duplicateCount)
        // The listener is set again on each bind so that a recycled row reports its current
        // sticker; returning true consumes the long press.
        itemView.setOnLongClickListener {
            stickerClickListener?.onViewLongClick(sticker = sticker!!, view = itemView)
            true
        }
        sticker?.dupCount?.let { dupCount ->
            LogUtil.verbos("duplicate count", "$showDupCount")
            LogUtil.verbos("duplicate countss", "$dupCount")
            // For example, showDupCount true with count 3 shows "3", and a count of 0 hides the
            // label.
            if (showDupCount && dupCount > 0) {
                dupCountTxt.visibleView()
                dupCountTxt.text = dupCount.toString()
            } else {
                dupCountTxt.invisibleView()
            }

        }
        // nextInt(2, 3) excludes its upper bound, so the tilt is always 2 degrees; nextInt(1, 3)
        // returns 1 or 2, which picks the sign.
        val rotationRealY = Random.nextInt(2, 3).toFloat()
        val randInt = Random.nextInt(1, 3)
        itemView.findViewById<ConstraintLayout>(R.id.rootCl).rotation =
            if (randInt == 1) -rotationRealY else rotationRealY
        val imageCardview: CardView = holder.itemView.findViewById(R.id.imageCardview)
        val stickerImage: ImageView = holder.itemView.findViewById(R.id.stickerImage)
        val stickerSlotNumber: TextView = holder.itemView.findViewById(R.id.stickerSlotNumber)
        // A null sticker or slot makes toString produce the text "null".
        stickerSlotNumber.text = sticker?.slot.toString()
        val multi = if (shouldBlurSticker) getMultiTransformations() else null
        if (getItemViewType(positon) == ITEM_TYPE_LANDSCAPE) {
            val heightView: View = holder.itemView.findViewById<View>(R.id.heightView)
            // Receives the cached height, and its callback stores the resulting height for the
            // rows that follow.
            resizeHorizontalSticker(
                height,
                heightView,
                imageCardview
            ) {
                height = it
            }
            if (toShowImage) {
                stickerImage.loadImageWithRoundedCorners(
                    getImageUrl(sticker),
                    6,
                    R.drawable.ic_sticker_placeholder_landscape,
                    multi
                )
            } else {
                // Passes a fixed string in place of the sticker URL, with the landscape
                // placeholder and no blur.
                stickerImage.loadImageWithRoundedCorners(
                    "agduhd",
                    6,
                    R.drawable.ic_sticker_placeholder_landscape
                )
            }
        } else {
            // post runs after layout, so measuredHeight is set by then; the last portrait row
            // measured sets the shared height.
            imageCardview.post {
                height = imageCardview.measuredHeight
                LogUtil.error(TAG, "vertical item height = ${imageCardview.measuredHeight}")
            }
            if (toShowImage) {
                stickerImage.loadImageWithRoundedCorners(
                    getImageUrl(sticker),
                    6,
                    R.drawable.ic_sticker_placeholder_portrait,
                    multi
                )
            } else {
                stickerImage.loadImageWithRoundedCorners(
                    "agduhd",
                    6,
                    R.drawable.ic_sticker_placeholder_portrait
                )
            }
        }
    }

    /**
     * Prefers thumb and falls back to thumbnail; a null sticker returns null.
     */
    private fun getImageUrl(mySticker: MySticker?): String? {
        return if (mySticker?.thumb != null) mySticker.thumb else mySticker?.thumbnail
    }

    /**
     * Replaces the list reference outright and redraws every row.
     */
    fun addData(dataList: List<MySticker>) {
        list = dataList
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item: MySticker? = list.get(position)
        // Only LANDSCAPE maps to the landscape type; a null item or any other orientation is
        // treated as portrait.
        return if (item?.orientation == APIConstants.Orientation.LANDSCAPE) ITEM_TYPE_LANDSCAPE else ITEM_TYPE_PORTRAIT
    }

    /**
     * Sets the flag but does not notify the adapter, so visible rows switch to real images only
     * when they are rebound.
     */
    fun showImages() {
        toShowImage = true
    }

    fun hideImages() {
        toShowImage = false
    }


}
