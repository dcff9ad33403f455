/*
 * On a failed purchase confirmation, closes the progress dialog and shows the error as a toast, or
 * nothing when it is null.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.utilities.extensions.toast

class ConfirmPurchaseFailureCallback(private val observer: ConfirmPurchaseObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(errorMessage: String?, throwable: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        errorMessage?.toast()
    }
}
