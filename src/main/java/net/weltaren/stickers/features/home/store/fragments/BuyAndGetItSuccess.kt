/*
 * After a successful purchase, it records a success event, updates the pack's free time at the
 * stored adapter position, opens the animation for the returned pack and refreshes the store.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.upshot.UpshotStatus

internal class BuyAndGetItSuccess(private val observer: BuyAndGetItObserver) : Function2<Packet?, String?, Unit> {
    override fun invoke(packet: Packet?, s: String?) {
        // A null packet skips every step, including the event.
        packet?.let {
            observer.fragment.postPackPurchaseEvent(
                UpshotStatus.Success,
                observer.packet,
                it.isPackFree
            )
            observer.fragment.apply {
                packMetaAdapter.updateFreetime(observer.position, it.free_after)
                navigateToAnimation(it)
                refresh()
            }
        }
    }
}
