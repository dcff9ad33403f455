/*
 * On a failed user-details request, dismisses the progress dialog opened for it and shows the
 * failure message, if any, in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class UserDetailsFailureHandler(
    private val handler: UserDetailsResultHandler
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
