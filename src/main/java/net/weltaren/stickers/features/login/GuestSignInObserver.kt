/*
 * Handles the guest sign-in result for SignInActivity, showing a please-wait dialog while loading
 * and dismissing it on any outcome. On success the returned token is saved. Only if saving reports
 * true does the code record the guest login type on the activity and in preferences, set the guest
 * and nickname flags, store the first name as the nickname, send the user data to Upshot and
 * finish to the home screen. A failure shows its message with a try-again title.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences

internal class GuestSignInObserver(private val activity: SignInActivity) : (ResourceObserver<LoginData>) -> Unit {
    override fun invoke(observer: ResourceObserver<LoginData>) {
        observer.onLoading {
            activity.progressDialogHelper.showProgressDialog(
                activity,
                activity.getString(R.string.please_wait)
            )
        }
        observer.onSuccess { data, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            data?.let {
                // Missing data or a missing token ends success silently, with the dialog already
                // dismissed.
                it.token?.let { token ->
                    if (StickersPreferences.saveAuthToken(token)) {
                        activity.loginType = LoginType.GUEST
                        StickersPreferences.setLoginType(LoginType.GUEST.name)
                        StickersPreferences.setGuestUserStatus(true)
                        FirebasePreferences.setNicknameStatus(true)
                        FirebasePreferences.setNickName(it.firstName)
                        activity.sendUserDataToUpshot(data)
                        activity.finishAndGoHome(false)
                    }
                }
            }
        }
        observer.onFailure { message, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // A failure with a null message shows an empty message.
            activity.showAlert(message.orEmpty(), activity.getString(R.string.try_again_message))
        }
    }
}
