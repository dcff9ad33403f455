/*
 * Routes the loading, success and failure states of a promo-code resource to three callback
 * objects, each holding this observer to reach the purchase review activity.
 */
package net.weltaren.stickers.features.pdfPurchase

import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class ApplyPromoCodeObserver(val activity: PurchaseReviewActivity) : (ResourceObserver<CouponCodeResponse?>) -> Unit {
    override fun invoke(resource: ResourceObserver<CouponCodeResponse?>) {
        resource.onLoading(ApplyPromoCodeLoadingCallback(this))
        resource.onSuccess(ApplyPromoCodeSuccessCallback(this))
        resource.onFailure(ApplyPromoCodeFailureCallback(this))
    }
}
