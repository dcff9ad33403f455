/*
 * Supplies a SwapViewModel scoped to the given fragment, so calls for the same fragment share one
 * instance while it lives.
 */
package net.weltaren.stickers.features.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.swap.model.SwapViewModel

class SwapViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(fragment).get(SwapViewModel::class.java)
    }
}
