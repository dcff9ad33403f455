/*
 * Handles a successful coin-balance result by showing the coin count view and writing the
 * formatted count into it.
 */
package net.weltaren.stickers.features.home.store.fragments

import kotlin.jvm.internal.Lambda
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.format
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

internal class CoinsSuccessLambda(private val config: CoinsObserverConfig) : Lambda<Unit>(2),
    Function2<Int?, String?, Unit> {
    override fun invoke(integer: Int?, s: String?) {
        config.fragment.view!!.findViewById<CustomFontTextview>(R.id.avaialbleCoins).visibleView()
        // The count is turned into a string before format() is applied, so 1500 is passed on as
        // "1500". The count must be non-null here, because !! throws on null.
        config.fragment.view!!.findViewById<CustomFontTextview>(R.id.avaialbleCoins).text = integer!!.toString().format()
    }
}
