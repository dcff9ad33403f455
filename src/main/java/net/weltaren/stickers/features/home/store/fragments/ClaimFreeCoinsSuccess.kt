/*
 * After a successful free-coin claim, logs a daily-rewards claim event and closes the progress
 * dialog. When data is present, it also stores the new reward amount and shows the user's
 * formatted coin balance.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.ClaimCoinData
import net.weltaren.stickers.utilities.extensions.format
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotClaimFrom
import net.weltaren.stickers.utilities.upshot.claimCoinsEvent

internal class ClaimFreeCoinsSuccess(
    private val observer: ClaimFreeCoinsObserver
) : Function2<ClaimCoinData?, String?, Unit> {
    override fun invoke(data: ClaimCoinData?, s: String?) {
        // The event reads freeRewardCoins before the line below overwrites it, so it reports the
        // amount known before this response.
        claimCoinsEvent(observer.fragment.freeRewardCoins, UpshotClaimFrom.DailyRewards)
        observer.fragment.apply {
            progressDialogHelper.dismissProgressDialog()
            data?.let {
                freeRewardCoins = it.coins
                // The fragment's view must still exist when the result arrives, because view!!
                // throws otherwise.
                view!!
                    .findViewById<CustomFontTextview>(R.id.avaialbleCoins).text =
                    it.user_coins.toString().format()
            }
        }
    }
}
