/*
 * Handles a failed promo code claim by closing the progress dialog and showing any returned
 * message in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class ClaimRequestFailureHandler(private val setup: ClaimRequestObserverSetup) : (String?, Throwable?) -> Unit {

    override fun invoke(message: String?, error: Throwable?) {
        setup.activity.progressDialogHelper.dismissProgressDialog()
        // A null message only dismisses the dialog, and the error itself is never shown.
        message?.let {
            setup.activity.showAlert(
                it,
                setup.activity.getString(R.string.ok_title)
            ) { }
        }
    }

}
