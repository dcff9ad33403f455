/*
 * Receives the outcome of a Facebook login attempt for the sign-in activity. On success it
 * refreshes the cached Facebook profile. If the network is up, it marks the login type as Facebook
 * and observes the Facebook user info through a FacebookUserObserver, which carries the sign-in
 * on. If the network is down, it shows a connection-lost alert. Cancel and error both hide the
 * Facebook progress indicator and post a failure sign-in event with an empty third argument; error
 * also shows a generic toast.
 */
package net.weltaren.stickers.features.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginResult

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.extensions.getFacebookUserInfo
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent

class FacebookLoginCallback(val signInActivity: SignInActivity) :
    FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        LogUtil.info(signInActivity.TAG, "facebook Login success")
        Profile.fetchProfileForCurrentAccessToken()
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            // loginType is set before the async user lookup because the later success and failure
            // handlers read it to label the sign-in event as Facebook or Google.
            signInActivity.loginType = LoginType.FACEBOOK
            getFacebookUserInfo()
                .observe(signInActivity, FacebookUserObserver(this, loginResult))
        } else {
            showAlert(
                signInActivity,
                signInActivity.getString(
                    R.string.connect_lost_message
                ),
                signInActivity.getString(R.string.ok_title),
                signInActivity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    override fun onCancel() {
        signInActivity.hideFbProgress()
        LogUtil.info(signInActivity.TAG, "facebook Login cancelled")
        postSignInEvent(UpshotStatus.Failure, UpshotSignInFromType.Facebook, "")
    }

    override fun onError(exception: FacebookException) {
        signInActivity.hideFbProgress()
        LogUtil.info(signInActivity.TAG, "facebook Login error")
        // The raw exception text goes to debugToast, while the toast after it shows the user the
        // localized generic message.
        exception.localizedMessage.debugToast()
        signInActivity.getString(R.string.something_went_wrong_message).toast()
        postSignInEvent(UpshotStatus.Failure, UpshotSignInFromType.Facebook, "")
    }
}
