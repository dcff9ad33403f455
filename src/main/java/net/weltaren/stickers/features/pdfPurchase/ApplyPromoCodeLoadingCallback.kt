/*
 * Shows a progress dialog with an empty message while the promo-code request is loading.
 */
package net.weltaren.stickers.features.pdfPurchase

class ApplyPromoCodeLoadingCallback(private val observer: ApplyPromoCodeObserver) : () -> Unit {
    override fun invoke() {
        observer.activity.progressDialogHelper.showProgressDialog(observer.activity, "")
    }
}
