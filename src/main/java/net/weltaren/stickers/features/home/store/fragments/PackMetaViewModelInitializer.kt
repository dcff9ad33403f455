/*
 * Supplies the PackMetaViewModel scoped to the given fragment, so repeated calls for the same
 * fragment get the same instance through ViewModelProviders.
 */
package net.weltaren.stickers.features.home.store.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import net.weltaren.stickers.features.home.store.model.PackMetaViewModel

internal class PackMetaViewModelInitializer(private val fragment: Fragment) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return ViewModelProviders
                .of(fragment)
                .get(PackMetaViewModel::class.java)
    }
}
