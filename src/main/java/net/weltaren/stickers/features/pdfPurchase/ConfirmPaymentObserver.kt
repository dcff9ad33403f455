/*
 * Wires the loading, success and failure states of a payment-confirmation resource to matching
 * callbacks that act on the purchase review activity.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.utilities.extensions.ResourceObserver

class ConfirmPaymentObserver(val activity: PurchaseReviewActivity) : (ResourceObserver<Int?>) -> Unit {
    override fun invoke(resource: ResourceObserver<Int?>) {
        resource.onLoading(ConfirmPaymentLoadingCallback(this))
        resource.onSuccess(ConfirmPaymentSuccessCallback(this))
        resource.onFailure(ConfirmPaymentFailureCallback(this))
    }
}
