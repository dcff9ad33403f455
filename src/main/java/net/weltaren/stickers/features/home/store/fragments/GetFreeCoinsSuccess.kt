/*
 * Stores the offered reward coins on the fragment and passes them as text, with the returned time,
 * to the timer view. Null data changes nothing.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.features.home.store.model.FreeCoinData

internal class GetFreeCoinsSuccess(
    private val observer: GetFreeCoinsObserver
) : Function2<FreeCoinData?, String?, Unit> {
    override fun invoke(data: FreeCoinData?, s: String?) {
        data?.let {
            observer.fragment.freeRewardCoins = it.coins
            observer.fragment.handleTimerView(it.coins.toString(), it.time)
        }
    }
}
