/*
 * Handles a failed sign-in result by posting a failure sign-in event with the entered username,
 * showing an alert with the error text and a try-again message, and hiding the progress indicator.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotSignInFromType
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.postSignInEvent

internal class LoginFailureHandler(val observer: SignInResultObserver):
        Function2<String?, Throwable?, Unit> {

    override fun invoke(message: String?, throwable: Throwable?) {
        postSignInEvent(UpshotStatus.Failure, UpshotSignInFromType.SignIn, observer.username)
        val activity = observer.activity
        // A null message falls back to the throwable's message, or to an empty string.
        activity.showAlert(message ?: throwable?.localizedMessage.orEmpty(),
                observer.activity.getString(R.string.try_again_message))
        // Hiding progress here undoes the indicator shown by the loading callback.
        observer.activity.hideProgress()
    }

}
