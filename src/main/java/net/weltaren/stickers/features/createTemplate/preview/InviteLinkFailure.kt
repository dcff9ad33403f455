/*
 * Handles a failed invite-link request by closing the progress dialog and showing the message in
 * an OK alert.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class InviteLinkFailure(private val observer: InviteLinkObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        with(observer.activity) {
            progressDialogHelper.dismissProgressDialog()
            // A null message only closes the dialog, and the Throwable is never shown.
            if (message != null) {
                showAlert(
                    this,
                    message,
                    getString(R.string.ok_title)
                )
            }
        }
    }

}
