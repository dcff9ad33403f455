/*
 * Shows the user's albums in a grid on top of the paging base adapter. Each row inflates
 * album_grid_item and is filled by MyAlbumViewHolder. Taps on the card and on the more-options
 * button are debounced and forwarded to AlbumSelectionListener, except for REJECTEDFOREVER albums.
 * removeItem drops the first album with a matching id from arrayList, notifies the removal, and
 * reports an empty list to the listener.
 */
package net.weltaren.stickers.features.home.albums

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.AlbumGridItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.albums.holder.MyAlbumViewHolder
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.LogUtil

class MyAlbumsAdapter(private val albumSelectionListener: AlbumSelectionListener) : RecyclerViewPagingAdapter<MyAlbumData>() {

    /**
     * Callbacks the hosting screen implements; this adapter only calls onAlbumSelected,
     * onMoreOptionsClick and onDeleteAllAlbums.
     */
    interface AlbumSelectionListener {
        fun onAlbumSelected(album: MyAlbumData)
        fun onMoreOptionsClick(album: MyAlbumData)
        fun onDeleteAllAlbums()
        fun onSwipedMoreOptionClick(album: MyAlbumData)
        fun onDeleteClick(album: MyAlbumData)
        fun onEditClick(album: MyAlbumData)
        fun onInviteClick(album: MyAlbumData)
        fun onAddMoreSubscribersClick(album: MyAlbumData)
        fun onInfoClick(album: MyAlbumData)
    }

    private val TAG: String = MyAlbumsAdapter::class.java.simpleName

    /**
     * Every row uses the same layout, inflated without attaching so RecyclerView can add it
     * itself.
     */
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: AlbumGridItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.album_grid_item,
            parent,
            false
        )
        return MyAlbumViewHolder(binding)
    }


    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyAlbumViewHolder) {
            holder.bindData(arrayList[position]!!)

            // The item fetched here is the one both click listeners capture and pass on.
            val item = getItem(holder.adapterPosition)

            // REJECTEDFOREVER albums get no click listeners attached in this method.
            when (item.albumStatus()) {
                AlbumStatus.REJECTEDFOREVER -> {
                    // nothing needed
                }
                else -> {
                    val itemBinding: AlbumGridItemBinding = holder.albumItemBinding

                    // A new listener object is created on every bind, so its debounce state starts
                    // fresh each time the row is rebound.
                    itemBinding.imageCardview.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime: Long = 0
                        private val debounceTime: Long = 600 // 0.6 seconds in milliseconds

                        override fun onClick(v: View) {
                            // Example: a click handled at 1000 ms sets lastClickTime to 1000; a
                            // tap at 1500 ms (500 < 600) is dropped, one at 1700 ms fires.
                            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                                return // Ignore multiple clicks
                            }
                            albumSelectionListener.onAlbumSelected(item)
                            // The timestamp is taken after the callback returns, so the 600 ms
                            // window counts from the end of the handler.
                            lastClickTime = SystemClock.elapsedRealtime()
                        }
                    })
                    itemBinding.moreOptions.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime: Long = 0
                        private val debounceTime: Long = 600 // 0.6 seconds in milliseconds

                        override fun onClick(v: View) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                                return // Ignore multiple clicks
                            }
                            albumSelectionListener.onMoreOptionsClick(item)
                            lastClickTime = SystemClock.elapsedRealtime()
                        }
                    })
                }
            }

        }
    }

    /**
     * A single view type means all rows share one holder class.
     */
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }

    /**
     * Only the first album whose id equals albumId is removed; other duplicates stay.
     */
    fun removeItem(albumId: Int) {

        if (arrayList.size > 0) {
            LogUtil.error(TAG, "album size " + arrayList.size)
            for (index in 0 until arrayList.size) {
                LogUtil.error(TAG, "index $index")
                if (arrayList[index]?.id == albumId) {// Matching album, remove it
                    if (index < arrayList.size) {
                        arrayList.removeAt(index)
                        notifyItemRemoved(index)
                    }
                    break // No need to continue searching
                }
            }


        }

        // Checked even when nothing matched, so calling this on an already empty list still fires
        // onDeleteAllAlbums.
        if (arrayList.size == 0) {
            albumSelectionListener.onDeleteAllAlbums()
        }

    }

}
