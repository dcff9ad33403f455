/*
 * Handles a successful claim. It first closes the progress dialog, then acts only when the
 * returned pack list is non-empty: it either claims again as "single" or opens the promo-code
 * albums fragment with the packs.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.promoCode.data.PromoCodeCheckData

internal class ClaimRequestSuccess(
    private val observer: ClaimRequestObserver
) : Function2<PromoCodeCheckData?, String?, Unit> {
    override fun invoke(data: PromoCodeCheckData?, message: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        // If data is null, rewardType is null and does not equal "single", so the else branch runs
        // and does nothing, because packs is null too.
        if (data?.rewardType.equals("single"))
            data?.packs?.takeIf { it.isNotEmpty() }?.let {
                observer.activity.claimRequest(false,observer.promoCodeString,null,"single")
            }
        else
            data?.packs?.takeIf { it.isNotEmpty() }?.let {
                observer.activity.showPromoCodesAlbumsFragment(false, observer.promoCodeString, it)
            }
    }
}
