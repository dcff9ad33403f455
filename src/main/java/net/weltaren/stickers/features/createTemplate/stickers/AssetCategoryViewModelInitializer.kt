/*
 * Returns the AssetCategoryViewModel scoped to the given activity when invoked. Because the
 * provider is tied to that activity, repeated calls return the same instance.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategoryViewModel

class AssetCategoryViewModelInitializer(private val activity: FragmentActivity) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(AssetCategoryViewModel::class.java)
    }
}
