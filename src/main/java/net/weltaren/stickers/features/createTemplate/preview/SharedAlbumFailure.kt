/*
 * On failure to load a shared album, this closes the progress dialog. When a message exists, it
 * shows that message in an alert whose OK action goes back from the activity.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class SharedAlbumFailure(private val observer: SharedAlbumObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        // With a null message, the user stays on the screen and sees no alert.
        if (message != null) {
            showAlert(
                observer.activity,
                message,
                observer.activity.getString(R.string.ok_title)
            ) { observer.activity.onBackPressed() }
        }
    }

}
