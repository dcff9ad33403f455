/*
 * Routes the profile result to its success and failure handlers, and sets no loading callback. It
 * holds the LoginSuccessHandler so those handlers can reach the sign-in activity.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class UserDetailsObserver(val handler: LoginSuccessHandler, val loginData:LoginData) :
        Function1<ResourceObserver<UserDetails>, Unit> {

    override fun invoke(observer: ResourceObserver<UserDetails>) {
        observer.onSuccess(UserDetailsSuccessHandler(this))
        observer.onFailure(UserDetailsFailureHandler(this))
    }

}
