/*
 * Returns the MySubscriptionsViewModel held for the given fragment, exposed through a
 * parameterless function typed as the plain ViewModel.
 */
package net.weltaren.stickers.features.home.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsViewModel

class MySubscriptionsViewModelProvider(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Created on the first call and then reused while the fragment's scope lives.
        return ViewModelProviders.of(fragment)
                .get(MySubscriptionsViewModel::class.java)
    }

}
