/*
 * Dismisses the progress dialog after a successful reset-password request and, if a message came
 * back, shows it in an alert given ResetPasswordLogout as its last argument; a null message shows
 * no alert.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Success callback
 */
internal class ResetPasswordSuccessHandler(
    private val handler: ResetPasswordResultHandler
) : (Unit?, String?) -> Unit {
    override fun invoke(unit: Unit?, message: String?) {
        handler.edit.progressDialogHelper.dismissProgressDialog()
        message?.let { msg: String ->
            showAlert(
                handler.edit.requireActivity(), msg, handler.edit.getString(R.string.ok_title),
                null, null, ResetPasswordLogout
            )
        }
    }
}
