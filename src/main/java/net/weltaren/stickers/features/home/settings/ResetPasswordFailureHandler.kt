/*
 * Handles a failed reset-password request by dismissing the edit fragment's progress dialog and,
 * when the failure carries a message, showing it in an alert with an OK button; a null message
 * shows nothing.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Failure callback
 */
internal class ResetPasswordFailureHandler(
    private val handler: ResetPasswordResultHandler
) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        handler.edit.progressDialogHelper.dismissProgressDialog()
        message?.let { msg: String ->
            showAlert(
                handler.edit.requireActivity(),
                msg,
                handler.edit.getString(R.string.ok_title)
            )
        }
    }
}
