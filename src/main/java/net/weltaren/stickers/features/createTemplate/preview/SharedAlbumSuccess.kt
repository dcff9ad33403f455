/*
 * Applies a loaded shared album to the activity. It closes the progress dialog, stores the album
 * and may reveal the missing-stickers button. For a shared album, it also sets the preview type,
 * writes the id and type into the intent and passes the intent to getBundleData. A null album
 * instead shows an invalid-album alert that goes back.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.showAlert

class SharedAlbumSuccess(private val observer: SharedAlbumObserver) : (Album?, String?) -> Unit {
    override fun invoke(album: Album?, response: String?) {
        with(observer.activity) {
            progressDialogHelper.dismissProgressDialog()
            if (album != null) {
                this.album = album
                // The missing count is stickers_count minus have_count. For example, 100 stickers
                // with 95 owned and show_missing_stickers_at 10 gives 5 <= 10, so the inner check
                // runs.
                if (this.album!!.stickers_count - this.album!!.have_count <= this.album!!.show_missing_stickers_at) {
                    // The button is shown only for a published project album with at least one
                    // sticker still missing, and nothing here hides it otherwise.
                    if (this.album!!.isProjectAlbum && this.album!!.status == AlbumStatus.PUBLISHED.name && this.album!!.stickers_count - this.album!!.have_count > 0) {
                        findViewById<CustomFontButton>(R.id.missingStickersButton).visibility =
                            View.VISIBLE
                    }
                }
                //Getting bundle data from intent
                if (isSharedAlbum) {
                    // Subscribed albums open as SUBSCRIBED and all others open as TRENDING.
                    previewType =
                        if (this.album!!.isSubscribed) AlbumPreviewType.SUBSCRIBED else AlbumPreviewType.TRENDING
                    observer.intent?.putExtra("album_id", this.album?.id)
                    observer.intent?.putExtra("album_preview_type", previewType)
                    // is_project_album is an Int flag, and only the value 1 sets
                    // isB2CAlbumInvited; nothing here clears it.
                    if (this.album?.is_project_album == 1) isB2CAlbumInvited = true
                    // The extras are put before this call, so the intent passed on already carries
                    // the album id and preview type.
                    getBundleData(observer.intent)
                }
            } else {
                progressDialogHelper.dismissProgressDialog()
                showAlert(
                    this,
                    getString(R.string.not_a_valid_album),
                    getString(R.string.ok_title)
                ) { onBackPressed() }
            }

        }
    }
}
