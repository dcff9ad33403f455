/*
 * Handles a failed pack purchase: it records a failure event for the requested pack, closes the
 * progress dialog and picks an alert based on the error text. If the message contains the
 * not-enough-coins string, a buy-coins alert is shown. Any other message, including null, is shown
 * under the free-pack-limit title.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotStatus

internal class BuyAndGetItFailure(
    private val observer: BuyAndGetItObserver
) : Function2<String?, Throwable?, Unit> {
    override fun invoke(s: String?, e: Throwable?) {
        observer.fragment.apply {
            postPackPurchaseEvent(
                UpshotStatus.Failure,
                observer.packet,
                observer.packet.isPackFree
            )
            progressDialogHelper.dismissProgressDialog()
            // This is a substring test against the localized resource, so it only matches when the
            // incoming message contains that exact text. A null message goes to the else branch.
            if (s?.contains(getString(R.string.not_enough_coins)) == true) {
                requireActivity().showAlert(
                    getString(R.string.not_enough_coins_message),
                    getString(R.string.buy),
                    getString(R.string.store_buy_coins_text),
                    getString(R.string.cancel_title),
                    BuyCoinsAlertCallback
                )
            } else {
                // A null message is passed as an empty body, and this alert has no negative
                // button.
                requireActivity().showAlert(
                    s.orEmpty(),
                    getString(R.string.ok_title),
                    getString(R.string.free_pack_limit),
                    null,
                    FreeLimitAlertCallback
                )
            }
        }
    }
}
