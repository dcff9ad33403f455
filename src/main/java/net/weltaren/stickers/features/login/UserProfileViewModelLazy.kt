/*
 * Supplies the UserProfileViewModel for a FragmentActivity via ViewModelProviders, which returns
 * the same instance on later calls for that activity while its ViewModelStore lives.
 */
package net.weltaren.stickers.features.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel

class UserProfileViewModelLazy(private val activity: FragmentActivity)
    : Function0<UserProfileViewModel> {

    override fun invoke(): UserProfileViewModel {
        return ViewModelProviders.of(activity).get(UserProfileViewModel::class.java)
    }

}
