/*
 * On each call, gives the PreviewViewModel held for the given activity, which ViewModelProviders
 * builds on first request and then reuses.
 */
package net.weltaren.stickers.features.createTemplate.preview

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.createTemplate.preview.model.PreviewViewModel

class PreviewViewModelInitializer(private val activity: FragmentActivity) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(PreviewViewModel::class.java)
    }
}
