/*
 * Supplies the SwapViewModel scoped to the given fragment, and ViewModelProviders returns the same
 * instance on repeated calls for that fragment.
 */
package net.weltaren.stickers.features.home.swap.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import net.weltaren.stickers.features.home.swap.model.SwapViewModel

class SwapViewModelProvider(private val fragment: Fragment) : () -> ViewModel {

    override fun invoke(): ViewModel {

        return ViewModelProviders.of(fragment).get(SwapViewModel::class.java)
    }
}
