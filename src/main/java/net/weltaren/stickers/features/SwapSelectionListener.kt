/*
 * A one-method callback that takes the tapped Swap; implementers open that swap's details.
 */
package net.weltaren.stickers.features

import net.weltaren.stickers.features.home.swap.model.Swap

/**
 * Told when the user taps a swap card or a swap in the home panel, so the host can open that
 * swap's details.
 */
interface SwapSelectionListener {
    fun onSwapSelected(swap: Swap)
}
