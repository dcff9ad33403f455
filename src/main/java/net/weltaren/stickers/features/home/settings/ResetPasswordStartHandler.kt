/*
 * Shows the edit fragment's progress dialog with a please-wait text when a reset-password request
 * starts; the success and failure handlers dismiss it.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.R

/**
 * Start Callback when the request starts
 */
internal class ResetPasswordStartHandler(
    private val handler: ResetPasswordResultHandler
) : () -> Unit {
    override fun invoke() {
        handler.edit.progressDialogHelper.showProgressDialog(
            handler.edit.requireActivity(),
            handler.edit.getString(R.string.please_wait)
        )
    }
}
