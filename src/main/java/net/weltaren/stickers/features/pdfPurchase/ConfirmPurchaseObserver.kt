/*
 * Wires the loading, success and failure states of a purchase-confirmation resource to matching
 * callbacks that drive the purchase review activity.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.utilities.extensions.ResourceObserver

class ConfirmPurchaseObserver(val activity: PurchaseReviewActivity) : (ResourceObserver<PDFPurchaseResponse?>) -> Unit {
    override fun invoke(resource: ResourceObserver<PDFPurchaseResponse?>) {
        resource.onLoading(ConfirmPurchaseLoadingCallback(this))
        resource.onSuccess(ConfirmPurchaseSuccessCallback(this))
        resource.onFailure(ConfirmPurchaseFailureCallback(this))
    }
}
