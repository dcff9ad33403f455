/*
 * Handles a failed trending album subscription. It always closes the progress dialog first, then
 * shows an alert with the message and an OK button, but only when a message is present.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class TrendingAlbumFailureCallback(private val observer: TrendingAlbumObserver) :
    ((String?, Throwable?) -> Unit) {
    override fun invoke(message: String?, error: Throwable?) {
        observer.apply {
            fragment.progressDialogHelper.dismissProgressDialog()
            message?.let {
                showAlert(
                    fragment.requireActivity(),
                    message,
                    fragment.getString(R.string.ok_title)
                )
            }
        }
    }
}
