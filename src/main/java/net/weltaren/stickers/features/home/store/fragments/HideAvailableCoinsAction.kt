/*
 * Makes the fragment's available-coins text view invisible when invoked; the fragment's view must
 * exist, since requireView throws otherwise.
 */
package net.weltaren.stickers.features.home.store.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/** Hides the available coins view. */
internal class HideAvailableCoinsAction(
    private val setup: CoinsObserverConfig,
) : () -> Unit {
    override fun invoke() {
        setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.avaialbleCoins)
            .invisibleView()
    }
}
