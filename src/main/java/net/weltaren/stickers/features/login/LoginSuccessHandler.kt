/*
 * Handles a successful sign-in by storing the token and user id, recording the tutorial flag and
 * analytics, then fetching the user profile when a network is available. The profile result goes
 * to a UserDetailsObserver that holds this handler, so the later handlers reach the activity
 * through observer.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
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

internal class LoginSuccessHandler(val observer: SignInResultObserver)
    : Function2<LoginData?, String?, Unit> {

    override fun invoke(data: LoginData?, message: String?) {
        // A null data or null token makes the whole callback do nothing: no progress is hidden and
        // no alert is shown.
        data?.token?.let { tk ->
            val shouldContinue = StickersPreferences.saveAuthToken(tk)
            // Every later step runs only when saveAuthToken returns true.
            if (shouldContinue) {
                observer.activity.loginType = LoginType.EMAIL
                StickersPreferences.saveUserId(data.userId)
                doIfDebugBuild(DebugBuildAction(this, tk, data))
                // nicknameStatus starts false here, and UserDetailsSuccessHandler sets it true
                // once a nickname is found.
                FirebasePreferences.nicknameStatus = false
                val shouldShowSignInTutorial = data.shouldShowTutorial()
                StickersPreferences.saveTutorialStatus(shouldShowSignInTutorial)
                // The sign-in progress is hidden before a separate progress dialog is shown for
                // the profile request.
                observer.activity.hideProgress()
                observer.activity.sendUserDataToUpshot(data)
                postSignInEvent(UpshotStatus.Success, UpshotSignInFromType.SignIn, observer.username)
                val activity = observer.activity
                if (StickersApplication.mApplication.isNetworkAvailable()) {
                    observer.activity.progressDialogHelper.showProgressDialog(
                            activity,
                            observer.activity.getString(R.string.please_wait))
                    observer.activity.userProfileViewModel.getUserProfileDetails().observe(
                            observer.activity,
                            ResourceObserver.getObserver(UserDetailsObserver(this, data)))
                } else {
                    // Offline, the token and user id stay saved, but no profile is fetched and the
                    // user sees only a connection-lost alert.
                    activity.showAlert(activity.getString(R.string.connect_lost_message),
                            activity.getString(R.string.ok_title),
                            activity.getString(R.string.connection_lost),
                            null, null)
                }
            }
        }
    }

}
