/*
 * Invoking it fetches the UserProfileViewModel bound to the given activity; ViewModelProviders
 * makes it on the first call and returns the same one after.
 */
package net.weltaren.stickers.features.createTemplate.preview

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel

class UserProfileViewModelInitializer(private val activity: FragmentActivity) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return ViewModelProviders.of(activity).get(UserProfileViewModel::class.java)
    }
}
