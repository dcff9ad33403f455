/*
 * Reacts to a password-reset request's states on SignInActivity. It shows progress while loading,
 * and on either outcome hides it and shows any returned message in an alert. Only after success
 * does dismissing the alert switch the page back to sign-in mode and rebuild the UI. After failure
 * the user stays on the current page.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

internal class ForgotPasswordObserver(private val activity: SignInActivity, private val username: String) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(observer: ResourceObserver<Unit>) {
        observer.onLoading {
            activity.showProgress()
        }
        observer.onSuccess { _, message ->
            activity.hideProgress()
            // With a null message no alert appears, so the mode stays unchanged.
            message?.let { msg ->
                activity.showAlert(
                    msg, activity.getString(R.string.ok_title),
                    completion = {
                        activity.mode = SignInActivity.PageMode.SIGN_IN
                        activity.setUpUiBasedOnMode()
                    }
                )
            }
        }
        observer.onFailure { message, _ ->
            activity.hideProgress()
            message?.let { msg ->
                activity.showAlert(
                    msg, activity.getString(R.string.ok_title)
                )
            }
        }
    }
}
