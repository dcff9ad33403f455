/*
 * Supplies loading, success and failure handlers for a free-coin claim; the freeRewardCoins amount
 * is kept here because the success handler reports it instead of a value from the response.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.ClaimCoinData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class ClaimFreeCoinsObserver(val fragment: HomeFragment, val freeRewardCoins: Int) :
    (ResourceObserver<ClaimCoinData>) -> Unit {
    override operator fun invoke(resourceObserver: ResourceObserver<ClaimCoinData>) {
        resourceObserver.onLoading(ClaimFreeCoinsLoading(this))
        resourceObserver.onSuccess(ClaimFreeCoinsSuccess(this))

        resourceObserver.onFailure(ClaimFreeCoinsFailure(this))
    }
}
