/*
 * Handles a failed reject request by closing the progress dialog and, when the failure carries a
 * message, showing it in an alert with an OK button; a null message just closes the dialog.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class RejectRequestFailureCallback(private val setup: RejectRequestObserverSetup) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, throwable: Throwable?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        message?.let { setup.fragment.requireActivity().showAlert(it, setup.fragment.getString(R.string.ok_title)) }
    }
}
