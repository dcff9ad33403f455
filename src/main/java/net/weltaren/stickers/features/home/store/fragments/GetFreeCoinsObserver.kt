/*
 * Attaches success and failure handlers to the free-coin data result. No loading handler is
 * registered, so nothing is shown while it loads.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.features.home.store.model.FreeCoinData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class GetFreeCoinsObserver(val fragment: StoreFragment) : Function1<ResourceObserver<FreeCoinData>, Unit> {
    override fun invoke(observer: ResourceObserver<FreeCoinData>) {
        observer.onSuccess(GetFreeCoinsSuccess(this))
        observer.onFailure(GetFreeCoinsFailure(this))
    }
}
