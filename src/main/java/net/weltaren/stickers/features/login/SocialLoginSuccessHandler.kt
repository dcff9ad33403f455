/*
 * Both stages of a successful social sign-in live here, and the constructor used picks the stage.
 * The login stage shows a wait dialog and observes the profile request through a
 * SocialLoginObserverConfig. That config builds a second instance for the profile stage, which
 * must come after the first stage. The profile stage dismisses the dialog the first stage showed,
 * and it reaches the activity through the chain config, observer, activity.
 */
package net.weltaren.stickers.features.login

import android.content.Intent

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.doIfDebugBuild
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent
import net.weltaren.stickers.utilities.upshot.sendEmailToUpshot
import net.weltaren.stickers.utilities.upshot.sendNicknameToUpshot

/**
 * Handles a successful social login. Made by SocialLoginObserver, it takes the login response:
 * saves the token and asks for the user's profile. Made by SocialLoginObserverConfig, it takes that
 * profile: records the email, applies language and tutorial settings, then routes to nickname
 * creation or home.
 */
class SocialLoginSuccessHandler : (Any?, String?) -> Unit {
    /**
     * Only one of these two fields is set, by whichever constructor was used. invoke checks
     * observer to choose the branch, and reading the field that was never set throws.
     */
    private lateinit var outer: SocialLoginObserverConfig
    private lateinit var observer: SocialLoginObserver

    constructor(outer: SocialLoginObserverConfig) {
        this.outer = outer
    }

    internal constructor(observer: SocialLoginObserver) {
        this.observer = observer
    }

    /**
     * data is cast to LoginData or UserDetails without a type check, depending on the branch. A
     * handler built from a config expects UserDetails, and any other non-null type throws
     * ClassCastException. Null passes either nullable cast.
     */
    override fun invoke(data: Any?, message: String?) {
        if (::observer.isInitialized) onLoginData(data as LoginData?, message) else onDetails(data as UserDetails?, message)
    }

    private fun onDetails(details: UserDetails?, s: String?) {
        val email = details?.email ?: ""
        sendEmailToUpshot(email)
        outer.outer.outer.progressDialogHelper.dismissProgressDialog()
        outer.outer.outer.progressDialogHelper.dismissProgressDialog()
        val country = details?.countryId
        // A missing country id and 0 both count as no country chosen: countryId 0 gives
        // shouldAskForCountry true, and 34 gives false.
        val shouldAskForCountry = country == null || country == 0
        // The tutorial flag comes from the login response held by the config, not from the profile
        // details.
        val shouldShowTutorial = outer.data.shouldShowTutorial()
        StickersPreferences.saveTutorialStatus(shouldShowTutorial)
        if (details?.language != null) {
            outer.outer.outer.setLocaleSignIn(details.language)
        }
        // A null or empty nickname sends the user to nickname creation with the country flag.
        // hasAvatarImage starts as false and is overwritten with true, together with the image
        // value, when the profile has a non-empty image.
        if (details?.nickName.isNullOrEmpty()) {
            val intent = Intent(outer.outer.outer, CreateNickNameActivity::class.java)
            intent.putExtra("shouldAskForCountry", shouldAskForCountry)
            intent.putExtra("hasAvatarImage", false)
            if (!details?.image.isNullOrEmpty()) {
                intent.putExtra("hasAvatarImage", true)
                intent.putExtra("avatar image", details?.image)
            }
            outer.outer.outer.startActivity(intent)

        } else {
            // This branch runs only when details is non-null and its nickname is non-empty, so the
            // assertion holds.
            sendNicknameToUpshot(details?.nickName!!)
            FirebasePreferences.nicknameStatus = true
            FirebasePreferences.nickName = details?.nickName
            if (!FirebasePreferences.chooseUserTypeStatus) {
                outer.outer.outer.finishAndGoHome(shouldAskForCountry)
            } else {
                outer.outer.outer.finishAndGoHome(shouldAskForCountry)
            }
        }
    }

    private fun onLoginData(data: LoginData?, message: String?) {
        // This runs before saveAuthToken, so whatever it clears, the token stored below survives.
        StickersPreferences.clearAllLoginPreferences()
        observer.activity.hideFbProgress()
        observer.activity.hideGoogleProgress()

        // Null data or a null token ends the method here with only the spinners hidden. A false
        // result from saveAuthToken also skips everything below.
        data?.let {
            it.token?.let { token ->
                if (StickersPreferences.saveAuthToken(token)) {
                    // The clipboard copy is handed to doIfDebugBuild rather than run directly.
                    doIfDebugBuild(ClipboardCopyAction(token, observer, data))

                    // FACEBOOK, set by the Facebook callback, gives the Facebook label; any other
                    // loginType is reported as Google.
                    val loginFrom = if (observer.activity.loginType == LoginType.FACEBOOK) UpshotSignInFromType.Facebook else UpshotSignInFromType.Google
                    postSignInEvent(UpshotStatus.Success,  loginFrom, data.email.toString() )

                    observer.activity.sendUserDataToUpshot(data)

                    observer.activity.hideProgress()
                    val activity = observer.activity
                    // When online, a wait dialog is shown and the profile request is observed; the
                    // profile stage later dismisses that dialog. When offline, only a
                    // connection-lost alert appears, no profile is fetched and no new screen is
                    // started.
                    when (isNetworkAvailable(StickersApplication.mApplication)) {
                        true -> {
                            observer.activity.progressDialogHelper.showProgressDialog(observer.activity, observer.activity.getString(R.string.please_wait))
                            // The config receives both the observer and this login data, so the
                            // profile stage can reach the activity and read the tutorial flag.
                            observer.activity.userProfileViewModel.getUserProfileDetails().observe(observer.activity, ResourceObserver.getObserver(SocialLoginObserverConfig(observer, data)))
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
