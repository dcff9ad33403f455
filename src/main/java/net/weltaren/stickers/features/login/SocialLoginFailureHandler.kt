package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent

/**
 * Handles a failed social login. Made by SocialLoginObserver (the login request failed), it hides
 * the social spinners and posts the failure event; made by SocialLoginObserverConfig (the profile
 * request failed), it dismisses the progress dialog. Both show the message if there is one; the
 * throwable is ignored.
 */
class SocialLoginFailureHandler : (String?, Throwable?) -> Unit {
    private lateinit var outer: SocialLoginObserverConfig
    private lateinit var observer: SocialLoginObserver

    constructor(outer: SocialLoginObserverConfig) {
        this.outer = outer
    }

    internal constructor(observer: SocialLoginObserver) {
        this.observer = observer
    }

    override fun invoke(msg: String?, t: Throwable?) {
        if (::observer.isInitialized) onLoginFailure(msg, t) else onDetailsFailure(msg, t)
    }

    private fun onDetailsFailure(msg: String?, t: Throwable?) {
        outer.outer.outer.progressDialogHelper.dismissProgressDialog()
        msg?.let { showAlert(outer.outer.outer, it, outer.outer.outer.getString(R.string.ok_title)) }
    }

    private fun onLoginFailure(message: String?, error: Throwable?) {
        observer.activity.hideFbProgress()
        observer.activity.hideGoogleProgress()
        // Any login type other than FACEBOOK is reported as Google, the same mapping the success
        // path uses.
        val loginFrom = if (observer.activity.loginType == LoginType.FACEBOOK) UpshotSignInFromType.Facebook else UpshotSignInFromType.Google
        // Failures are reported with an empty email.
        postSignInEvent(UpshotStatus.Failure,  loginFrom, "" )

        // A null message means no alert is shown, but the failure event is still posted.
        message?.let { message ->
            observer.activity.let { activity ->
                showAlert(activity, message, activity.getString(R.string.ok_title))
            }
        }
    }
}
