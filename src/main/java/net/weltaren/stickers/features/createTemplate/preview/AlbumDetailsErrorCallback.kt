/*
 * Failure callback for the album-details request: it dismisses the progress dialog and, when a
 * message is given, shows it in an alert that goes back when closed.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class AlbumDetailsErrorCallback(private val activity: AlbumPreviewActivity) : (String?, Throwable?) -> Unit {
    override fun invoke(
            message: String?,
            error: Throwable?
    ) {
        activity.progressDialogHelper.dismissProgressDialog()
        // With a null message, the dialog is dismissed but no alert appears and the screen stays
        // open.
        if (message != null) {
            val okTitle: String = activity.getString(R.string.ok_title)
            showAlert(activity,
                    message,
                    okTitle,
                    completion = {
                        activity.onBackPressed()
                    }
            )
        }
    }
}
