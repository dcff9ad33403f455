/*
 * Dismisses the activity's progress dialog after a failed request. If the message is not null, it
 * shows it in an alert with an OK button; the Throwable is not used.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class AddStickerPacketFailureHandler(
    private val observer: AddStickerPacketObserver
) : (String?, Throwable?) -> Unit {
    override fun invoke(p1: String?, p2: Throwable?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        p1?.let {
            showAlert(observer.activity,
                it,
                observer.activity.getString(R.string.ok_title))
        }
    }
}
