/*
 * Handles a failed promo-code claim by closing the activity's progress dialog and showing the
 * message in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class ClaimRequestFailure(
    private val observer: ClaimRequestObserver
) : Function2<String?, Throwable?, Unit> {
    override fun invoke(message: String?, error: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        // If the message is null, the method returns here, after the dialog has already closed, so
        // no alert appears.
        showAlert(
            observer.activity,
            message ?: return,
            observer.activity.getString(R.string.ok_title),
            completion = ClaimRequestFailureDismiss
        )
    }
}
