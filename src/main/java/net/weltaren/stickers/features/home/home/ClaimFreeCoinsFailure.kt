/*
 * Ends a failed free-coin claim by closing the progress dialog and, only when a message is
 * supplied, showing it in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class ClaimFreeCoinsFailure(private val observer: ClaimFreeCoinsObserver) :
    (String?, Throwable?) -> Unit {
    override operator fun invoke(msg: String?, throwable: Throwable?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        if (msg != null) {
            showAlert(
                observer.fragment.requireActivity(),
                msg,
                observer.fragment.getString(R.string.ok_title)
            )
        }
    }
}
