/*
 * Registers loading, success and failure handlers for a free-coin claim. All three reach the store
 * fragment through this object, so either outcome closes the dialog opened on loading.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.features.home.store.model.ClaimCoinData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class ClaimFreeCoinsObserver(val fragment: StoreFragment) : Function1<ResourceObserver<ClaimCoinData>, Unit> {
    override fun invoke(observer: ResourceObserver<ClaimCoinData>) {
        observer.onLoading(ClaimFreeCoinsLoading(this))
        observer.onSuccess(ClaimFreeCoinsSuccess(this))
        observer.onFailure(ClaimFreeCoinsFailure(this))
    }
}
