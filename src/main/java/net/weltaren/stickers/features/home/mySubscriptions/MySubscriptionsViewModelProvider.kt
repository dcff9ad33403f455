/*
 * Supplies the MySubscriptionsViewModel scoped to the given fragment, so repeated calls return the
 * same instance while that fragment's scope lives.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsViewModel

class MySubscriptionsViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(fragment).get(MySubscriptionsViewModel::class.java)
    }

}
