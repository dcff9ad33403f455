/*
 * Supplies the UserProfileViewModel scoped to the given activity through ViewModelProviders, so
 * repeated calls for the same activity return the same instance.
 */
package net.weltaren.stickers.features.pdfPurchase

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel

class UserProfileViewModelInitializer(private val activity: FragmentActivity) : () -> ViewModel {
        override fun invoke(): ViewModel {
                return ViewModelProviders.of(activity).get(UserProfileViewModel::class.java)
        }
}
