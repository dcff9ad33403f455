package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.doIfDebugBuild
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent

internal class SocialLoginSuccessHandler(private val observer: SocialLoginObserver) : (LoginData?, String?) -> Unit {
    override fun invoke(data: LoginData?, message: String?) {
        // Login preferences are cleared before the new token is saved, so no values from a
        // previous session survive, even when the response has no data or token.
        StickersPreferences.clearAllLoginPreferences()
        // Both social spinners are hidden first, whatever the outcome of the steps below.
        observer.activity.hideFbProgress()
        observer.activity.hideGoogleProgress()

        data?.let {
            it.token?.let { token ->
                if (StickersPreferences.saveAuthToken(token)) {
                    doIfDebugBuild(DebugTokenLambda(token, this, data))

                    // Any login type other than FACEBOOK is reported as Google.
                    val loginFrom = if (observer.activity.loginType == LoginType.FACEBOOK) UpshotSignInFromType.Facebook else UpshotSignInFromType.Google
                    // With a null email, toString() sends the text "null" rather than an empty
                    // value.
                    postSignInEvent(UpshotStatus.Success,  loginFrom, data.email.toString() )

                    observer.activity.sendUserDataToUpshot(data)

                    observer.activity.hideProgress()
                    val activity = observer.activity
                    // The profile request runs only when the network is available; otherwise the
                    // user gets a connection-lost alert.
                    when (isNetworkAvailable(StickersApplication.mApplication)) {
                        true -> {
                            observer.activity.progressDialogHelper.showProgressDialog(observer.activity, observer.activity.getString(R.string.please_wait))
                            // The profile is observed with the activity as lifecycle owner, so
                            // updates stop when the activity is destroyed.
                            observer.activity.getUserProfileViewModel().getUserProfileDetails().observe(observer.activity, ResourceObserver.getObserver(SocialLoginProfileCallback(this, data)))
                        }
                        else -> {
                            activity.run {
                                showAlert(this, getString(R.string.connect_lost_message),
                                    getString(R.string.ok_title),
                                    getString(R.string.connection_lost),
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
