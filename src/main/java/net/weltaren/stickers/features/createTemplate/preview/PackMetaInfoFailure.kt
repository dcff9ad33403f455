/*
 * Handles a failed pack meta info request by closing the progress dialog the loading handler
 * opened and, when a message exists, showing it in an alert with OK.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class PackMetaInfoFailure(
    private val observer: PackMetaInfoObserver
) : (String?, Throwable?) -> Unit {

    override fun invoke(errorMessage: String?, error: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        errorMessage?.let { message: String ->
            showAlert(
                observer.activity,
                message, observer.activity.getString(R.string.ok_title)
            )
        }
    }
}
