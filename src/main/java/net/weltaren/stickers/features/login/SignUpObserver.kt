/*
 * Handles the sign-up result for SignInActivity and reports each outcome, with the entered email,
 * to Upshot. Progress shows while loading and is hidden on either outcome. On success the above-16
 * checkbox answer is sent and all login preferences are cleared. Dismissing the message alert then
 * returns the page to sign-in mode as a non-guest sign-up and rebuilds the UI.
 */
package net.weltaren.stickers.features.login

import androidx.appcompat.widget.AppCompatCheckBox
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotIsAbove16
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignUpEvent
import net.weltaren.stickers.utilities.upshot.sendAgeInfoToUpshot

internal class SignUpObserver(internal val activity: SignInActivity, private val emailAddress: String) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(observer: ResourceObserver<Unit>) {
        observer.onLoading {
            activity.showProgress()
        }
        observer.onSuccess { _, message ->
            val above16CheckBox: AppCompatCheckBox = activity.findViewById(R.id.above16CheckBox)
            // The checkbox is read when success arrives, not when the request was sent.
            if (above16CheckBox.isChecked) {
                sendAgeInfoToUpshot(UpshotIsAbove16.Yes)
            } else {
                sendAgeInfoToUpshot(UpshotIsAbove16.No)
            }

            postSignUpEvent(UpshotStatus.Success, emailAddress)
            // Clearing runs before the alert, so it happens even when no message is returned.
            StickersPreferences.clearAllLoginPreferences()
            activity.hideProgress()
            message?.let { msg ->
                activity.showAlert(
                    msg, activity.getString(R.string.ok_title),
                    completion = {
                        activity.mode = SignInActivity.PageMode.SIGN_IN
                        activity.isGuestUserSignUp = false
                        activity.setUpUiBasedOnMode()
                    }
                )
            }
        }
        observer.onFailure { message, _ ->
            postSignUpEvent(UpshotStatus.Failure, emailAddress)
            message?.let { msg ->
                activity.showAlert(
                    msg, activity.getString(R.string.ok_title)
                )
            }
            // Unlike on success, progress is hidden only after the alert is requested.
            activity.hideProgress()
        }
    }
}
