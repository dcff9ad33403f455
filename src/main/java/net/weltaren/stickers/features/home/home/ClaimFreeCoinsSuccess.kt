/*
 * After a successful claim, records a claim event using the observer's freeRewardCoins and the
 * daily-rewards source, ignoring the returned data and message, then closes the dialog and
 * refreshes the fragment.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.ClaimCoinData
import net.weltaren.stickers.utilities.upshot.UpshotClaimFrom
import net.weltaren.stickers.utilities.upshot.claimCoinsEvent

class ClaimFreeCoinsSuccess(private val observer: ClaimFreeCoinsObserver) :
    (ClaimCoinData?, String?) -> Unit {
    override operator fun invoke(dataClaim: ClaimCoinData?, msg: String?) {
        claimCoinsEvent(
            observer.freeRewardCoins, UpshotClaimFrom.DailyRewards
        )
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        observer.fragment.refresh()
    }
}
