/*
 * Supplies a FriendsGroupViewModel scoped to the given fragment through ViewModelProviders, so
 * calls for the same fragment share one instance while it lives.
 */
package net.weltaren.stickers.features.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.mySubscriptions.model.FriendsGroupViewModel

class FriendsGroupViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(fragment).get(FriendsGroupViewModel::class.java)
    }
}
