/*
 * On a failed sticker request, closes the progress dialog and shows the message in an OK alert
 * only if there is one; the throwable is ignored.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class StickerMetaFailureCallback(private val parent: StickerMetaObserverCallback) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, throwable: Throwable?) {
        parent.activity.progressDialogHelper.dismissProgressDialog()
        message?.let { parent.activity.showAlert(it, parent.activity.getString(R.string.ok_title)) }
    }
}
