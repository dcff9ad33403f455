/*
 * Handles a failed invited-album status request by dismissing the progress dialog and, when a
 * message is present, showing it in an alert with an OK button.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class InvitedAlbumStatusFailure(
    private val observer: InvitedAlbumStatusObserver
) : (String?, Throwable?) -> Unit {

    override fun invoke(errorMessage: String?, error: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        // With a null message only the dialog is dismissed and no alert appears.
        errorMessage?.let {
            showAlert(observer.activity, errorMessage, observer.activity.getString(R.string.ok_title))
        }
    }
}
