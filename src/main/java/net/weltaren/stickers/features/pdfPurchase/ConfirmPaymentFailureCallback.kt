/*
 * On a failed payment confirmation, closes the progress dialog and shows the payment status alert
 * in its failure form.
 */
package net.weltaren.stickers.features.pdfPurchase

class ConfirmPaymentFailureCallback(private val observer: ConfirmPaymentObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(errorMessage: String?, throwable: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        observer.activity.showPaymentStatusAlert(false, errorMessage ?: "")
    }
}
