/*
 * Handles the invite-link result. It closes the progress dialog, shows an empty link's response
 * text in an alert, and logs a non-empty link as an invite event before offering it in the share
 * chooser.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.content.Intent
import androidx.core.app.ShareCompat
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.inviteEvent

class InviteLinkSuccess(private val observer: InviteLinkObserver) : (String?, String?) -> Unit {
    override fun invoke(link: String?, response: String?) {
        with(observer.activity) {
            progressDialogHelper.dismissProgressDialog()
            // A null link does nothing beyond closing the dialog.
            if (link != null) {
                if (link.isEmpty()) {
                    // Calling toString on a null response gives the text "null" rather than
                    // failing.
                    showAlert(
                        this,
                        response.toString(),
                        getString(R.string.ok_title)
                    )
                } else {
                    // The event reads the name and id from the activity's current album, so that
                    // album must already be set.
                    inviteEvent(album.name, album.id)
                    val shareIntent: Intent = ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setChooserTitle(getString(R.string.share_album))
                        .setSubject(getString(R.string.app_name))
                        .setText(link)
                        .createChooserIntent()
                    // The chooser's result comes back to the activity under request code 100.
                    startActivityForResult(shareIntent, 100)
                }
            }
        }
    }
}
