/*
 * Supplies the SwapCreationViewModel scoped to the fragment's host activity, so fragments in that
 * activity share one instance; requireActivity throws if the fragment is not attached.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import net.weltaren.stickers.features.home.swap.model.SwapCreationViewModel

class SwapCreationViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(fragment.requireActivity()).get(SwapCreationViewModel::class.java)
    }

}
