/*
 * Binds one album row of a RecyclerView list. It puts the album into the data binding, builds the
 * line with the sticker and page counts, then uses the album's status to choose which action views
 * appear and which status background is drawn. The swipe layout's show mode is set once when the
 * holder is created. bindData runs on every bind of a recycled holder, so each status branch must
 * set the same group of views.
 */
package net.weltaren.stickers.features.home.albums.holder

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.AlbumItemBinding
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.getStickerString
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout

internal class AlbumViewHolder(internal val albumItemBinding: AlbumItemBinding) : RecyclerView.ViewHolder(albumItemBinding.root) {


    /**
     * Runs once per holder rather than per bind, because the show mode does not depend on which
     * album is bound.
     */
    init {
        albumItemBinding.albumSwipeLayout.showMode = SwipeLayout.ShowMode.PullOut
    }

    /**
     * A null album only clears the binding's album variable. The count text, the click state and
     * every view keep whatever the previous bind left on this recycled holder.
     */
    fun bindData(album: MyAlbumData?) {
        albumItemBinding.album = album
        if (album != null) {
            // Missing counts fall back to 0. For example, 3 stickers and a null pagesCount give "3
            // ", then getStickerString(3), then ", 0 " and the pages string.
            val stickers = album.stickersCount ?: 0
            val pages = album.pagesCount ?: 0
            albumItemBinding.numberOfStickers.text = "${stickers} ${getStickerString(stickers)}, ${pages} ${itemView.context.getString(R.string.pages)}"
        }
        // albumStatus() is only called on a non-null album. If it returns null, the let block is
        // skipped and no view below is touched, not even isClickable.
        val albumStatus = album?.albumStatus()
        albumStatus?.let {
            albumItemBinding.albumCl.isClickable = true
            when (albumStatus) {
                // Every branch sets the same seven views plus the status background, so nothing
                // from the previously bound status survives recycling. This is the only branch
                // that calls visibleView on deleteLl.
                AlbumStatus.INDRAFT -> {
                    albumItemBinding.inviteButton.invisibleView()
                    albumItemBinding.selectMoreSubscribersLl.goneView()
                    albumItemBinding.swipedMoreOption.goneView()
                    albumItemBinding.deleteLl.visibleView()
                    albumItemBinding.editImageView.visibleView()
                    albumItemBinding.infoImageView.goneView()
                    albumItemBinding.permanentRejectionLayout.goneView()
                    albumItemBinding.status.setBackgroundResource(R.drawable.status_in_draft)
                }

                // Uses the same status_in_draft background as INDRAFT. It differs only in that
                // deleteLl is gone and editImageView gets invisibleView instead of visibleView.
                AlbumStatus.INREVIEW -> {
                    albumItemBinding.inviteButton.invisibleView()
                    albumItemBinding.selectMoreSubscribersLl.goneView()
                    albumItemBinding.swipedMoreOption.goneView()
                    albumItemBinding.deleteLl.goneView()
                    albumItemBinding.infoImageView.goneView()
                    albumItemBinding.editImageView.invisibleView()
                    albumItemBinding.permanentRejectionLayout.goneView()
                    albumItemBinding.status.setBackgroundResource(R.drawable.status_in_draft)
                }

                // The only status that calls visibleView on inviteButton, selectMoreSubscribersLl,
                // swipedMoreOption and infoImageView.
                AlbumStatus.PUBLISHED -> {
                    albumItemBinding.inviteButton.visibleView()
                    albumItemBinding.selectMoreSubscribersLl.visibleView()
                    albumItemBinding.swipedMoreOption.visibleView()
                    albumItemBinding.infoImageView.visibleView()
                    albumItemBinding.deleteLl.goneView()
                    albumItemBinding.editImageView.invisibleView()
                    albumItemBinding.permanentRejectionLayout.goneView()
                    albumItemBinding.status.setBackgroundResource(R.drawable.status_published)
                }

                // Shares status_rejected with REJECTEDFOREVER. Here editImageView is visible and
                // permanentRejectionLayout is gone, which is the reverse of what that branch
                // shows.
                AlbumStatus.REJECTED -> {
                    albumItemBinding.inviteButton.invisibleView()
                    albumItemBinding.selectMoreSubscribersLl.goneView()
                    albumItemBinding.swipedMoreOption.goneView()
                    albumItemBinding.deleteLl.goneView()
                    albumItemBinding.infoImageView.goneView()
                    albumItemBinding.editImageView.visibleView()
                    albumItemBinding.permanentRejectionLayout.goneView()
                    albumItemBinding.status.setBackgroundResource(R.drawable.status_rejected)
                }

                AlbumStatus.REJECTEDFOREVER -> {
                    albumItemBinding.inviteButton.invisibleView()
                    albumItemBinding.selectMoreSubscribersLl.goneView()
                    albumItemBinding.swipedMoreOption.goneView()
                    albumItemBinding.deleteLl.goneView()
                    albumItemBinding.infoImageView.goneView()
                    // Only this branch turns isClickable off; it is set back to true before the
                    // when, so a recycled holder is clickable again for every later album.
                    albumItemBinding.albumCl.isClickable = false
                    albumItemBinding.editImageView.invisibleView()
                    // Only this branch calls visibleView on permanentRejectionLayout; every other
                    // status calls goneView on it.
                    albumItemBinding.permanentRejectionLayout.visibleView()
                    albumItemBinding.status.setBackgroundResource(R.drawable.status_rejected)
                }
            }
        }
    }

}
