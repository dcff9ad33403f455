/*
 * Shows a progress dialog with an empty message while purchase confirmation is loading.
 */
package net.weltaren.stickers.features.pdfPurchase

class ConfirmPurchaseLoadingCallback(private val observer: ConfirmPurchaseObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.progressDialogHelper.showProgressDialog(observer.activity, "")
    }
}
