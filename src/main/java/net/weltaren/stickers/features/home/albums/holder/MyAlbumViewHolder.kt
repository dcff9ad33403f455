/*
 * Binds one album cell of a grid list. It puts the album into the data binding and writes a count
 * line, choosing the singular or plural sticker string itself. It then toggles the more-options
 * control and the rejected marker based on the album's status. When album is null, only the
 * binding variable changes.
 */
package net.weltaren.stickers.features.home.albums.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.AlbumGridItemBinding
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.goneView

internal class MyAlbumViewHolder(internal val albumItemBinding: AlbumGridItemBinding) : RecyclerView.ViewHolder(albumItemBinding.root) {

    fun bindData(album: MyAlbumData?) {
        albumItemBinding.album = album
        if (album != null) {
            val stickers = album.stickersCount ?: 0
            val pages = album.pagesCount ?: 0
            // Only a count of exactly 1 takes the singular string, and 0 takes the plural. For
            // example, 1 sticker and 4 pages give "1 ", R.string.sticker, ", 4 " and
            // R.string.pages.
            val stickerWord = if (stickers == 1) itemView.context.getString(R.string.sticker) else itemView.context.getString(R.string.stickers)
            albumItemBinding.numberOfStickers.text = "${stickers} ${stickerWord}, ${pages} ${itemView.context.getString(R.string.pages)}"

            val albumStatus = album.albumStatus()
            // The else branch resets both views for every other status, including a null
            // albumStatus(). This way a recycled cell that last showed a REJECTEDFOREVER album
            // loses the marker.
            when (albumStatus) {
                AlbumStatus.REJECTEDFOREVER -> {
                    albumItemBinding.moreOptions.visibility = View.GONE
                    albumItemBinding.rejectedImageview.visibility = View.VISIBLE
                }
                else -> {
                    albumItemBinding.rejectedImageview.goneView()
                    albumItemBinding.moreOptions.visibility = View.VISIBLE
                }
            }
        }
    }
}
