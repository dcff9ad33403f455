/*
 * Registers social-login success and failure handlers on a login resource observer, and passes
 * each handler this object so it can reach the sign-in activity.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class SocialLoginObserver(internal val activity: SignInActivity) : (ResourceObserver<LoginData>) -> Unit {
    internal val outer: SignInActivity get() = activity
    override fun invoke(it: ResourceObserver<LoginData>) {
        it.onSuccess(SocialLoginSuccessHandler(this))
        it.onFailure(SocialLoginFailureHandler(this))
    }
}
