/*
 * Handles a successful promo code claim: classifies the rewards, sends a claim event with coin and
 * pack counts and the first album name, then closes the progress dialog and shows the promo code
 * fragment with the returned data.
 */
package net.weltaren.stickers.features.home.home

import android.util.Log
import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.utilities.upshot.UpshotClaimType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.createClaimPromoCodeEvent

internal class ClaimRequestSuccessHandler(private val setup: ClaimRequestObserverSetup) : (Data?, String?) -> Unit {

    override fun invoke(data: Data?, message: String?) {

        // Upshot Data
        val isCoin = data?.rewards?.contains("coins")!!
        // Requires data and its rewards list to be non-null.
        val isPacks = data!!.rewards!!.contains("packs")

        // Example: rewards ["coins", "packs"] give CoinsAndPacks, ["coins"] gives Coins, and any
        // list without coins, even an empty one, gives Packs.
        val type =
            if (isCoin && isPacks) UpshotClaimType.CoinsAndPacks else if (isCoin) UpshotClaimType.Coins else UpshotClaimType.Packs
        // Missing coin rewards count as 0 coins.
        val coins = if (data.coinRewards == null) 0 else data.coinRewards!!.coins!!
        // Packs is the number of claimed pack entries, so three entries give 3 and no pack rewards
        // give 0.
        val packs = if (data.packRewards == null) 0 else data.packRewards!!.claimPackInfoResponse!!.size
        // Only the first pack's album name is reported; an empty pack list reports None.
        val name =
            if (data.packRewards == null || data.packRewards!!.claimPackInfoResponse!!.isEmpty()) "None" else data.packRewards!!.claimPackInfoResponse!![0]?.album_name!!

        Log.d(
            "Claim",
            "initiateClaimRequest: ${setup.promoCodeString.element} ${setup.activity.via} $type $coins $packs $name ${setup.scan}"
        )

        // The event is always sent with Success status and needs the activity's via value to be
        // non-null.
        createClaimPromoCodeEvent(
            setup.promoCodeString.element,
            setup.activity.via!!,
            type,
            UpshotStatus.Success,
            coins,
            packs,
            name,
            setup.scan
        )

        // The dialog is closed only after the event is sent, then the fragment receives the full
        // data.
        setup.activity.progressDialogHelper.dismissProgressDialog()
        setup.activity.showPromoCodeFragment(data)
    }

}
