/*
 * Binds one row per collector in a paged list: the collector fields through data binding, the
 * avatar, a count of matched stickers, a match percentage bar and a nested horizontal list of
 * those stickers. For each row, getMatchedStickers crosses the collector's comma-separated matches
 * with the user's stickerList. That one result feeds both the count text and
 * MatchedStickersAdapter, so the two always agree. The nested adapter chooses a portrait or a
 * landscape layout for each sticker and fills in its image and slot number.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.CollectorItemBinding
import net.weltaren.stickers.databinding.CollectorStickerHorizontalItemBinding
import net.weltaren.stickers.databinding.CollectorStickerItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.model.Collector
import net.weltaren.stickers.utilities.extensions.getStickerString
import net.weltaren.stickers.utilities.extensions.loadImageWithRoundedCorners
import net.weltaren.stickers.utilities.extensions.loadUserImage
import net.weltaren.stickers.utilities.helper.constants.APIConstants

/**
 * Collectors who have stickers the user needs, one page at a time. Each row shows, from
 * [stickerList], the stickers that collector matches (with their slot number) ("matches" holds their sticker meta ids,
 * comma separated); tapping a row reports the collector to [collectorSelection].
 */
class CollectorsAdapter(
    private val collectorSelection: CollectorSelection,
    private val stickerList: ArrayList<MySticker?>,
    private val activity: Activity
) : RecyclerViewPagingAdapter<Collector>() {

    /**
     * Every row is a collector row, so onViewHolderCreate ignores viewType.
     */
    override fun getViewType(position: Int): Int = VIEW_TYPE_COLLECTOR

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<CollectorItemBinding>(
            LayoutInflater.from(parent.context), R.layout.collector_item, parent, false
        )
        return CollectorViewHolder(binding)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left as it is.
        if (holder !is CollectorViewHolder) return
        val collector = getItem(position)
        val binding = holder.binding
        binding.collector = collector
        // Applies the new collector at once, so a recycled row does not keep showing the previous
        // collector's values until the next frame.
        binding.executePendingBindings()
        loadUserImage(binding.userImageview, collector.img)

        val matchedStickers = getMatchedStickers(collector)
        // The word comes from getStickerString for the count, so 3 matches show "3 " followed by
        // the word it returns for 3.
        binding.stickerCount.text = "${matchedStickers.size} ${getStickerString(matchedStickers.size)}"

        // A null percent counts as 0, and values outside the range are clamped: 130 shows "100%"
        // and -5 shows "0%".
        val percent = (collector.percent ?: 0).coerceIn(0, 100)
        binding.matchPercentage.text = "$percent%"
        // The match bar is split by weight: the filled part takes percent of the 100 parts.
        binding.matchProgress.weightSum = 100f
        // Width 0 lets the weight alone set the size, so a percent of 40 fills 40 of the 100 parts
        // of the bar.
        binding.progressView.layoutParams =
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percent.toFloat())

        // A new layout manager and adapter are set on every bind, because a recycled row may still
        // hold another collector's stickers.
        binding.stickersRecyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.stickersRecyclerView.adapter = MatchedStickersAdapter(matchedStickers)

        binding.rootCl.setOnClickListener {
            // Read at click time, so the row still reports its own collector after inserts above.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                collectorSelection.selectCollector(getItem(pos))
            }
        }
    }

    private fun getMatchedStickers(collector: Collector): List<MySticker> {
        // A null matches string gives no stickers. For example "12, 7" becomes ["12", "7"] after
        // the trim, so the stickers whose stickerMetaId is 12 or 7 match.
        val ids = collector.matches?.split(",")?.map { it.trim() } ?: return emptyList()
        // The order follows stickerList, not matches. A duplicated id in matches adds no extra
        // sticker, while two stickers in stickerList with the same id both show.
        return stickerList.filterNotNull().filter { it.stickerMetaId.toString() in ids }
    }

    /**
     * Exposes the binding so that onViewHolderBind can set the row's views.
     */
    class CollectorViewHolder(val binding: CollectorItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The matched stickers of one collector, with their number under each.
     */
    private class MatchedStickersAdapter(private val stickers: List<MySticker>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Landscape stickers get the horizontal layout, and every other orientation, null
         * included, gets the portrait one.
         */
        override fun getItemViewType(position: Int): Int =
            if (stickers[position].orientation == APIConstants.Orientation.LANDSCAPE) ITEM_TYPE_LANDSCAPE
            else ITEM_TYPE_PORTRAIT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == ITEM_TYPE_LANDSCAPE) R.layout.collector_sticker_horizontal_item
            else R.layout.collector_sticker_item
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), layout, parent, false
            )
            // An anonymous holder is enough, because onBindViewHolder finds the binding again from
            // itemView.
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = stickers[position]
            // A sticker with no slot shows an empty number.
            val number = sticker.slot?.toString() ?: ""
            // The binding class shows which layout this holder uses, and a view with no binding
            // matches neither branch and stays unfilled.
            when (val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)) {
                is CollectorStickerHorizontalItemBinding -> {
                    binding.stickerImage.loadImageWithRoundedCorners(sticker.thumb)
                    binding.stickerNumber.text = number
                }
                is CollectorStickerItemBinding -> {
                    binding.stickerImage.loadImageWithRoundedCorners(sticker.thumb)
                    binding.stickerNumber.text = number
                }
            }
        }

        override fun getItemCount(): Int = stickers.size
    }

    /**
     * These are view-type ids; the collector row id and the two sticker ids belong to different
     * adapters.
     */
    companion object {
        private const val VIEW_TYPE_COLLECTOR = 0
        private const val ITEM_TYPE_PORTRAIT = 1
        private const val ITEM_TYPE_LANDSCAPE = 2
    }
}
