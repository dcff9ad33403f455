/*
 * Attaches a pack's buy-and-get result to its success and failure handlers. Both handlers reach
 * the fragment, the pack and its list position through this object.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class BuyAndGetItObserver(val fragment: StoreFragment, val packet: Packet, val position: Int) : Function1<ResourceObserver<Packet>, Unit> {
    override fun invoke(observer: ResourceObserver<Packet>) {
        observer.onSuccess(BuyAndGetItSuccess(this))
        observer.onFailure(BuyAndGetItFailure(this))
    }
}
