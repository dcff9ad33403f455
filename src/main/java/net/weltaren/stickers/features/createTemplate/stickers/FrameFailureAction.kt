/*
 * Ends a failed frame-details request: the progress dialog is always dismissed, an OK-only alert
 * follows only if a message exists, and the throwable is not used.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class FrameFailureAction(private val activity: AddStickersActivity) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, throwable: Throwable?) {
        activity.progressDialogHelper.dismissProgressDialog()
        message?.let { msgValue ->
            showAlert(activity, msgValue, positiveButton = activity.getString(R.string.ok_title))
        }
    }
}
