/*
 * Lazily supplies a CoinsViewModel scoped to the given fragment, typed only as the base ViewModel.
 */
package net.weltaren.stickers.features.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.store.model.CoinsViewModel

class CoinsViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Repeated calls for the same fragment return the same retained instance.
        return ViewModelProviders.of(fragment)
                .get(CoinsViewModel::class.java)
    }

}
