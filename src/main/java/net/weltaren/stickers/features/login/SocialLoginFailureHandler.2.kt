package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent

internal class SocialLoginFailureHandler(private val observer: SocialLoginObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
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
