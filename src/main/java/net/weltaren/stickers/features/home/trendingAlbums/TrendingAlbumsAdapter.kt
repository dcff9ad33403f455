/*
 * Feeds TrendingAlbum items from the inherited arrayList into rows built from the
 * trending_album_item layout. It turns taps on a row, its subscribe button or its more button into
 * calls on the TrendingSelectionListener given to the constructor. onViewHolderCreate wraps the
 * inflated binding in a TrendingAlbumViewHolder, and onViewHolderBind fills it through bindData
 * and attaches the three listeners. The owner can write a new subscription state back with
 * updateItem, finding the row by id with getPosition.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.TrendingAlbumItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.trendingAlbums.holder.TrendingAlbumViewHolder
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum

class TrendingAlbumsAdapter(private val trendingSelectionListener: TrendingSelectionListener) : RecyclerViewPagingAdapter<TrendingAlbum>() {

    val TAG = javaClass.simpleName

    /**
     * Row-tap callbacks: a coming-soon row reports only its description, and every other row
     * reports its TrendingAlbum.
     */
    interface TrendingSelectionListener {
        /**
         * Called when a trending album item is clicked, except for coming soon albums
         * @param trendingAlbum, selected trending album data
         */
        fun onTrendingAlbumSelected(trendingAlbum: TrendingAlbum)

        /**
         * The position is the holder's adapter position captured at bind time, so it can be passed
         * back to updateItem.
         */
        fun onSubscribeSelected(trendingAlbum: TrendingAlbum, position: Int)

        fun onMoreOptionsClick(trendingAlbum: TrendingAlbum, position: Int)

        /**
         * Receives the album's comingSoonDesc, and is not called when that text is null.
         */
        fun onComingSoonAlbumSelected(albumDesc : String)
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.trending_album_item,
            parent, false)
        return TrendingAlbumViewHolder(binding as TrendingAlbumItemBinding)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is TrendingAlbumViewHolder) {
            val trendingAlbum = arrayList[position]!!
            trendingAlbum.let {
                holder.bindData(it)
                val trendingAlbumItemBinding = holder.trendingAlbumItemBinding
                // This is captured once per bind, and the listeners below look the album up again
                // at this index when tapped.
                val albumPosition = holder.adapterPosition

                // Each bind attaches new listener objects, so the debounce state starts over every
                // time the row is rebound.
                trendingAlbumItemBinding.root.setOnClickListener(object :
                    View.OnClickListener {
                    // Starts at 0, and elapsedRealtime counts from boot, so the first tap is
                    // normally handled. For example, after a handled tap at 10,000 ms, a tap at
                    // 10,400 is dropped (400 < 600) and one at 10,700 is handled.
                    private var lastClickTime: Long = 0
                    private val debounceTime = 600L

                    override fun onClick(v: View) {
                        // mis-clicking prevention within the debounce time
                        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                            return
                        }
                        when {
                            // When comingSoonDesc is null, nothing is dispatched, but
                            // lastClickTime still advances.
                            it.isComingSoonAlbum() -> {
                                it.comingSoonDesc?.let {
                                    trendingSelectionListener.onComingSoonAlbumSelected(it)
                                }
                            }
                            else -> {
                                trendingSelectionListener.onTrendingAlbumSelected(arrayList[albumPosition]!!)
                            }
                        }

                        // This is stamped only after a handled tap, so dropped taps do not extend
                        // the 600 ms window.
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                })

                trendingAlbumItemBinding.subscribeButton.setOnClickListener(object :
                    View.OnClickListener {
                    private var lastClickTime: Long = 0
                    private val debounceTime = 600L

                    override fun onClick(v: View) {
                        // mis-clicking prevention within the debounce time
                        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                            return
                        }

                        trendingSelectionListener.onSubscribeSelected(arrayList[albumPosition]!!, albumPosition)

                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                })

                trendingAlbumItemBinding.moreImageView.setOnClickListener(object :
                    View.OnClickListener {
                    private var lastClickTime: Long = 0
                    private val debounceTime = 600L

                    override fun onClick(v: View) {
                        // mis-clicking prevention within the debounce time
                        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                            return
                        }

                        trendingSelectionListener.onMoreOptionsClick(arrayList[albumPosition]!!, albumPosition)

                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                })
            }
        }
    }

    override fun getViewType(position: Int): Int {
        // Every position reports the same type, so onViewHolderCreate always builds a
        // TrendingAlbumViewHolder.
        return VIEW_TYPE_DEAFULT
    }

    /**
     * update selected position trending album subscription value
     */
    fun updateItem(position: Int, isSubscribed: Boolean) {
        val trendingAlbum = arrayList?.get(position)
        trendingAlbum?.let {
            // Stored as an Int flag: 1 for subscribed, 0 otherwise.
            it.isSubscribed = if (isSubscribed) 1 else 0
        }
        // Rebinding the row makes bindData refresh the subscribe button label from the new flag.
        // The rebind happens even when no album is found at the position.
        notifyItemChanged(position)
    }

    /**
     * return the position of the first trending album matching the given id, or -1
     */
    fun getPosition(albumId: Int): Int {
        arrayList?.let {
            for (locIndex in it.indices) {
                val trendingItem = arrayList?.get(locIndex)
                // Null entries are skipped, and a null list or no match falls through to -1.
                trendingItem?.let {
                    if (trendingItem.id == albumId) {
                        return locIndex
                    }
                }
            }
        }
        return -1
    }

}
