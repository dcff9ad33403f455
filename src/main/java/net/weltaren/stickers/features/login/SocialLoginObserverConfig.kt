/*
 * Sets up a ResourceObserver for the user-profile request. Success goes to a
 * SocialLoginSuccessHandler and failure to a SocialLoginFailureHandler; both are built from this
 * config, so each takes its profile-details branch.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class SocialLoginObserverConfig(val outer: SocialLoginObserver, val data: LoginData) : (ResourceObserver<UserDetails>) -> Unit{

    override fun invoke(resourceObserver: ResourceObserver<UserDetails>) {
        resourceObserver.onSuccess(SocialLoginSuccessHandler(this))
        resourceObserver.onFailure(SocialLoginFailureHandler(this))

    }
}
