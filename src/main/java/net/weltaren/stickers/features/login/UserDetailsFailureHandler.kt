/*
 * Handles a failed user-profile request after sign-in by dismissing the profile progress dialog
 * and showing the message in an alert.
 */
package net.weltaren.stickers.features.login

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class UserDetailsFailureHandler(val detailsObserver: UserDetailsObserver) :
        Function2<String?, Throwable?, Unit> {

    override fun invoke(message: String?, t: Throwable?) {
        detailsObserver.handler.observer.activity.progressDialogHelper.dismissProgressDialog()
        val activity = detailsObserver.handler.observer.activity
        // A null message leaves the user with no alert, and the throwable is never shown.
        if (message != null) {
            activity.showAlert(
                    message,
                    activity.getString(R.string.ok_title))
        }
    }

}
