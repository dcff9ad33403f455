/*
 * Continues a Facebook sign-in once the user's profile info arrives. A null value is ignored. A
 * missing or malformed email stops the flow with a failure event and an alert saying an email is
 * required. Otherwise the names, email, Facebook access token and user id go to the view model's
 * social sign-in, and the activity's socialLoginObserver observes its result.
 */
package net.weltaren.stickers.features.login

import android.util.Patterns

import androidx.lifecycle.Observer

import com.facebook.login.LoginResult

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.FacebookUser
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent

class FacebookUserObserver(
    private val callback: FacebookLoginCallback,
    private val loginResult: LoginResult
) : Observer<FacebookUser> {

    override fun onChanged(facebookUser: FacebookUser?) {
        if (facebookUser != null) {
            if (facebookUser.email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(facebookUser.email)
                    .matches()
            ) {
                callback.signInActivity.hideFbProgress()
                callback.signInActivity.apply {
                    postSignInEvent(UpshotStatus.Failure, UpshotSignInFromType.Facebook, "")
                    showAlert(
                        this, getString(R.string.email_mandate_for_signup),
                        getString(R.string.ok_title)
                    )
                }
            } else {
                // Precondition: firstName, lastName and id must be non-null here, or the !!
                // assertions throw. The email needs no assertion because the check above already
                // proved it non-empty.
                callback.signInActivity.loginViewModel.signInWithSocial(
                    facebookUser.firstName!!, facebookUser.lastName!!,
                    facebookUser.email, loginResult.accessToken.token,
                    facebookUser.id!!, APIConstants.SocialType.FACEBOOK
                ).observe(callback.signInActivity, callback.signInActivity.socialLoginObserver)
            }
        }
    }
}
