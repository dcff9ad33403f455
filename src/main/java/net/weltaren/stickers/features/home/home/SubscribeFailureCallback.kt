/*
 * Ends a failed album subscription: closes the progress dialog, then shows the server message in
 * an alert with an OK button, doing nothing more when the message is null.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class SubscribeFailureCallback(private val fragment: HomeFragment) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, throwable: Throwable?) {
        fragment.progressDialogHelper.dismissProgressDialog()
        message?.let { fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title)) }
    }
}
