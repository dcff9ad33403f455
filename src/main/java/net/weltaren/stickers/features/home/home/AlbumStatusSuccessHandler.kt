/*
 * Dismisses the progress dialog after an album status lookup, then opens the album preview screen
 * for the album id held by the setup.
 */
package net.weltaren.stickers.features.home.home

import android.content.Intent
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.createTemplate.preview.model.InviteAlbumStatus

internal class AlbumStatusSuccessHandler(private val setup: AlbumStatusObserverSetup) : (InviteAlbumStatus?, String?) -> Unit {

    override fun invoke(obj: InviteAlbumStatus?, message: String?) {
        setup.activity.progressDialogHelper.dismissProgressDialog()
        // A null status only dismisses the dialog and opens nothing.
        obj?.let {
            // A subscribed flag of exactly 1 opens the subscribed preview; any other value,
            // including 0, opens the trending preview.
            if (it.isSubscribed == 1) {
                Intent(setup.activity, AlbumPreviewActivity::class.java).apply {
                    putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED)
                    // The album id is kept as a string and converted here, so an id that is not
                    // numeric throws NumberFormatException.
                    putExtra("album_id", setup.albumId.toInt())
                    // Both branches use request code 110, so the activity gets either result under
                    // the same code.
                    setup.activity.startActivityForResult(this, 110)
                }
            } else {
                Intent(setup.activity, AlbumPreviewActivity::class.java).apply {
                    putExtra("album_preview_type", AlbumPreviewType.TRENDING)
                    putExtra("album_id", setup.albumId.toInt())
                    setup.activity.startActivityForResult(this, 110)
                }
            }
        }
    }

}
