/*
 * Shows a progress dialog with an empty message while payment confirmation is loading.
 */
package net.weltaren.stickers.features.pdfPurchase

class ConfirmPaymentLoadingCallback(private val observer: ConfirmPaymentObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.progressDialogHelper.showProgressDialog(observer.activity, "")
    }
}
