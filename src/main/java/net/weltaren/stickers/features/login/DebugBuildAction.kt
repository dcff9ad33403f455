/*
 * Passed to doIfDebugBuild after a successful sign-in, it saves the entered username and password
 * through the sign-in activity, then copies the auth token to the clipboard.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.copyToClipboard

internal class DebugBuildAction(private val handler: LoginSuccessHandler,
                                private val token: String,
                                private val loginData: LoginData):
        Function0<Unit> {

    override fun invoke() {
        handler.observer.activity.saveUserNameAndPasswordToRepository(
                handler.observer.username,
                handler.observer.password)
        handler.observer.activity.copyToClipboard(token)
    }

}
