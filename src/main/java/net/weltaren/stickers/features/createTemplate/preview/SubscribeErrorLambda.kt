/*
 * Subscription error handler: always hides the activity's progress dialog, then shows an alert
 * with an OK button only when a message is present; the throwable is not used.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

 class SubscribeErrorLambda(private val outer: AlbumSubscriptionObserverSetup) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        outer.activity.progressDialogHelper.dismissProgressDialog()
        message?.let {
            showAlert(
                outer.activity,
                message,
                outer.activity.getString(R.string.ok_title)
            )
        }
    }
}
