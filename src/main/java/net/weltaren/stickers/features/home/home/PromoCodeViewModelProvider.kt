/*
 * Supplies the promo code view model scoped to the given activity, so repeated calls get the same
 * instance while that activity's view model store lives.
 */
package net.weltaren.stickers.features.home.home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.promoCode.model.PromoCodeViewModel

internal class PromoCodeViewModelProvider(private val activity: FragmentActivity) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(PromoCodeViewModel::class.java)
    }
}
