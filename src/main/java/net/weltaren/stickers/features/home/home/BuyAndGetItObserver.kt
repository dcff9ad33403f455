/*
 * Handles the result of buying a pack from the home screen. On success it reports the purchase,
 * opens the animation for the returned packet and refreshes. On failure it shows one of two
 * alerts, picked by the failure message. No loading callback is registered, so this observer never
 * opens the progress dialog.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.PackList
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotStatus

class BuyAndGetItObserver(private val fragment: HomeFragment, private val pack: PackList) : (ResourceObserver<Packet>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<Packet>) {
        // A null packet on success does nothing: no event, navigation or refresh happens.
        resourceObserver.onSuccess { packet, _ ->
            packet?.let {
                // The free flag comes from the returned packet, not from the pack passed in.
                fragment.postPackPurchaseEvent(UpshotStatus.Success, pack, packet.isPackFree)
                fragment.navigateToAnimation(it)
                fragment.refresh()
            }

        }
        resourceObserver.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // A null message gets the free pack limit alert with an empty text.
            if (message?.contains(fragment.getString(R.string.not_enough_coins)) == true) {
                // Chosen when the message contains the localized not-enough-coins text, for
                // example a server message that embeds that phrase. The trailing lambda is empty,
                // so a button press runs no code here.
                fragment.requireActivity().showAlert(fragment.getString(R.string.not_enough_coins_message), fragment.getString(R.string.buy), fragment.getString(R.string.store_buy_coins_text), fragment.getString(R.string.cancel_title)) {}
            } else {
                // Every other failure passes the raw message with the free pack limit string and a
                // null fourth argument.
                fragment.requireActivity().showAlert(message.orEmpty(), fragment.getString(R.string.ok_title), fragment.getString(R.string.free_pack_limit), null) {}
            }

        }
    }

}
