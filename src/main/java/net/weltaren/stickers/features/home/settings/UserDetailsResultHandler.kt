/*
 * Attaches success and failure callbacks to the user-details observer, each given this handler so
 * it can reach the edit fragment through its edit property.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class UserDetailsResultHandler(
    val edit: UserProfileFragmentEdit
) : (ResourceObserver<UserDetails>) -> Unit {
    override fun invoke(userDetails: ResourceObserver<UserDetails>) {
        userDetails.apply {
            onSuccess(UserDetailsSuccessHandler(this@UserDetailsResultHandler))
            onFailure(UserDetailsFailureHandler(this@UserDetailsResultHandler))
        }
    }
}
