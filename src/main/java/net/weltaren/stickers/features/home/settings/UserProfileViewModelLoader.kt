/*
 * Returns the UserProfileViewModel scoped to the given fragment; ViewModelProviders hands back the
 * same instance on repeated calls for that fragment.
 */
package net.weltaren.stickers.features.home.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel

class UserProfileViewModelLoader(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel =
        ViewModelProviders.of(fragment).get(UserProfileViewModel::class.java)
}
