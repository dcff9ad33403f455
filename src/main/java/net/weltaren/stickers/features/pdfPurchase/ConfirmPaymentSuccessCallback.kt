/*
 * On a confirmed payment, closes the progress dialog and shows the success status alert with the
 * server message, or empty text.
 */
package net.weltaren.stickers.features.pdfPurchase

class ConfirmPaymentSuccessCallback(private val observer: ConfirmPaymentObserver) : (Int?, String?) -> Unit {
    override fun invoke(status: Int?, responseMessage: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        observer.activity.showPaymentStatusAlert(true, responseMessage ?: "")
    }
}
