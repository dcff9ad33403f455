/*
 * Returns the FilterViewModel scoped to the given activity when invoked. Because the provider is
 * tied to that activity, every call returns the same instance.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.createTemplate.stickers.model.FilterViewModel

class FilterViewModelInitializer(private val activity: FragmentActivity) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(FilterViewModel::class.java)
    }
}
