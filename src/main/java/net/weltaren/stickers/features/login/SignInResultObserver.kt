/*
 * Wires a sign-in ResourceObserver so that loading shows progress and success and failure go to
 * their own handlers. It carries the activity and the entered credentials, which the handlers read
 * back through it.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class SignInResultObserver(val activity: SignInActivity, val username: String,
                                    val password: String):
        Function1<ResourceObserver<LoginData>, Unit> {

    override fun invoke(observer: ResourceObserver<LoginData>) {
        observer.onLoading(ShowProgressOnLoading(this))
        observer.onSuccess(LoginSuccessHandler(this))
        observer.onFailure(LoginFailureHandler(this))
    }

}
