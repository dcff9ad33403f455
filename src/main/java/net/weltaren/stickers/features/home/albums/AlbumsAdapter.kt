/*
 * Binds MyAlbumData items from the paging base class's arrayList into AlbumViewHolder rows
 * inflated from album_item. Every user action on a row is forwarded to the AlbumSelectionListener
 * passed in. Clicks on the row body and on six action views are routed by view id to the matching
 * callback. Each callback resolves the album from the holder's adapterPosition at click time, not
 * from the position it was bound at. A swipe listener tints the row body while its SwipeLayout is
 * open. removeItem deletes an album by id and tells the listener when the list becomes empty.
 */
package net.weltaren.stickers.features.home.albums

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.databinding.AlbumItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.albums.holder.AlbumViewHolder
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.setOnSingleClickListener
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout

class AlbumsAdapter(

    val albumSelectionListener: MyAlbumsAdapter.AlbumSelectionListener

) : RecyclerViewPagingAdapter<MyAlbumData>() {

    val TAG = AlbumsAdapter::class.java.simpleName

    /**
     * Inflates album_item through data binding. attachToRoot is false because the RecyclerView
     * attaches the row itself.
     */
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<AlbumItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.album_item, parent, false
        )
        return AlbumViewHolder(binding)
    }



    /**
     * Holders of any other type get no data and no listeners.
     */
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is AlbumViewHolder) {
            // The !! makes a null entry at this position throw.
            holder.bindData(arrayList[position]!!)

            val binding = holder.albumItemBinding

            // Reads holder.adapterPosition when the click happens, so the callback gets the right
            // album even after rows above were removed without this row being rebound.
            binding.albumCl.setOnSingleClickListener {
                albumSelectionListener.onAlbumSelected(arrayList[holder.adapterPosition]!!)
            }
            // One handler body is attached to each of the six views and dispatches on the clicked
            // view's id. Each branch passes getItem at the holder's current position.
            for (view in mutableListOf(

                binding.inviteButton,
                binding.deleteLl,
                binding.selectMoreSubscribersLl,
                binding.editImageView,
                binding.swipedMoreOption,
                binding.infoImageView
            )) {
                // A failure while attaching a handler is caught and discarded, so the loop goes on
                // to the next view.
                runCatching {
                    view.setOnSingleClickListener {
                        when (it.id) {
                            binding.inviteButton.id -> albumSelectionListener.onInviteClick(getItem(holder.adapterPosition))
                            binding.deleteLl.id -> albumSelectionListener.onDeleteClick(getItem(holder.adapterPosition))
                            binding.selectMoreSubscribersLl.id -> albumSelectionListener.onAddMoreSubscribersClick(
                                getItem(
                                    holder.adapterPosition
                                )
                            )
                            binding.editImageView.id -> albumSelectionListener.onEditClick(getItem(holder.adapterPosition))
                            binding.swipedMoreOption.id -> albumSelectionListener.onSwipedMoreOptionClick(
                                getItem(
                                    holder.adapterPosition
                                )
                            )
                            binding.infoImageView.id -> albumSelectionListener.onInfoClick(getItem(holder.adapterPosition))

                        }

                    }
                }
            }
            // Resets the tint on every bind, since a recycled holder may still carry the colour of
            // a row that was swiped open.
            binding.albumCl.setBackgroundColor(Color.TRANSPARENT)
            // The background follows the swipe state: islandSpice from onStartOpen through onOpen,
            // and transparent from onStartClose through onClose. Drag updates and hand releases
            // change nothing.
            binding.albumSwipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {

                override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {

                }

                override fun onClose(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(Color.TRANSPARENT)
                    LogUtil.error(TAG, "onCLose")
                }

                override fun onStartOpen(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(
                        ContextCompat.getColor(
                            StickersApplication.mApplication, R.color.islandSpice
                        )
                    )
                    LogUtil.error(TAG, "onStartOpen")
                }

                override fun onOpen(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(
                        ContextCompat.getColor(
                            StickersApplication.mApplication,
                            R.color.islandSpice
                        )
                    )
                    LogUtil.error(TAG, "onOpen")
                }

                override fun onStartClose(layout: SwipeLayout) {
                    binding.albumCl.setBackgroundColor(Color.TRANSPARENT)
                    LogUtil.error(TAG, "onStartClose")
                }

                override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {

                }

            })


        }
    }

    /**
     * All rows share the single default view type.
     */
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }

    /**
     * Scans for the first album whose id matches, removes it, notifies the RecyclerView at that
     * index and stops. If no id matches, nothing changes. For example, ids [4, 7, 9] with albumId
     * 7 remove index 1 and leave [4, 9].
     */
    fun removeItem(albumId: Int) {
        if (arrayList.size > 0) {
            LogUtil.error(TAG, "album size ${arrayList.size}")
            for (index in 0 until arrayList.size) {
                LogUtil.error(TAG, "index ${index}")
                if (arrayList[index]?.id == albumId && (arrayList.size > index)) {
                    arrayList.removeAt(index)
                    notifyItemRemoved(index)
                    break
                }
            }
        }
        // Runs after any removal attempt, including when the list was already empty on entry. So
        // onDeleteAllAlbums can fire even when nothing was removed.
        if (arrayList.size == 0)
            albumSelectionListener.onDeleteAllAlbums()
    }
}
