/*
 * Connects a promo-code claim resource to three handlers: loading shows a dialog, success routes
 * the returned packs, and failure shows an alert. Each handler reads the activity and the code
 * from this observer.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.promoCode.data.PromoCodeCheckData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class ClaimRequestObserver(
    val activity: HomeActivity,
    val promoCodeString: String
) : (ResourceObserver<PromoCodeCheckData>) -> Unit {
    override fun invoke(resource: ResourceObserver<PromoCodeCheckData>) {
        resource.onLoading(ClaimRequestLoading(this))
        resource.onSuccess(ClaimRequestSuccess(this))
        resource.onFailure(ClaimRequestFailure(this))
    }
}
