/*
 * Handles a failed group deletion: it closes the progress dialog that DeleteGroupLoadingAction
 * opened and shows any message in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class DeleteGroupFailureAction(
    private val observer: DeleteGroupObserver
) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        // A null message skips the alert; the error is not read.
        message?.let {
            observer.fragment.requireActivity().showAlert(
                message = it,
                positiveButton = observer.fragment.getString(R.string.ok_title)
            )
        }
    }
}
