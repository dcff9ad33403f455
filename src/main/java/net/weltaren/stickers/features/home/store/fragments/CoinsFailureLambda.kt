/*
 * Handles a failed coin-balance load for StoreFragment. It makes the coin count view visible and
 * sets its text to "--". When a message is given, it also shows that message in an alert with an
 * OK button.
 */
package net.weltaren.stickers.features.home.store.fragments

import kotlin.jvm.internal.Lambda
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

internal class CoinsFailureLambda(private val config: CoinsObserverConfig) : Lambda<Unit>(2),
    Function2<String?, Throwable?, Unit> {
    override fun invoke(s: String?, e: Throwable?) {
        config.fragment.view!!.findViewById<CustomFontTextview>(R.id.avaialbleCoins).visibleView()
        config.fragment.view!!.findViewById<CustomFontTextview>(R.id.avaialbleCoins).text = "--"
        // A null message only resets the count view, and no alert is shown.
        s?.let {
            config.fragment.requireActivity().showAlert(
                it,
                config.fragment.getString(R.string.ok_title)
            )
        }
    }
}
