/*
 * Closes the progress dialog and, when a list arrives, replaces the activity's sticker IDs with
 * the response's IDs in order, then passes them to setStickerData.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.StickerResponse

class StickerMetaSuccessCallback(private val parent: StickerMetaObserverCallback) : (ArrayList<StickerResponse>?, String?) -> Unit {
    override fun invoke(stickers: ArrayList<StickerResponse>?, progress: String?) {
        parent.activity.progressDialogHelper.dismissProgressDialog()
        stickers?.also { stickersList ->
            parent.activity.stickerIds.clear()
            stickersList.forEach { stickerResponse ->
                parent.activity.stickerIds.add(stickerResponse.id)
            }
            parent.activity.setStickerData(parent.activity.stickerIds)
        }
    }
}
