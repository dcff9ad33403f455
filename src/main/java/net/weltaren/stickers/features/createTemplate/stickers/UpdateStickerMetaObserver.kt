/*
 * Handles the result of a sticker metadata update. Loading shows a please-wait dialog. Success
 * dismisses it, rebuilds the activity's sticker id list from the given images and passes it to
 * setStickerData. Failure dismisses the dialog and alerts any message.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage

class UpdateStickerMetaObserver(activity: AddStickersActivity, stickerImages: ArrayList<StickerImage>) : (ResourceObserver<Unit>) -> Unit {
    private val activity: AddStickersActivity = activity
    private val stickerImages: ArrayList<StickerImage> = stickerImages
    override fun invoke(observer: ResourceObserver<Unit>) {
        observer.onLoading {
            activity.progressDialogHelper.showProgressDialog(activity, activity.getString(R.string.please_wait))
        }
        observer.onSuccess { unit: Unit?, message: String? ->
            activity.progressDialogHelper.dismissProgressDialog()
            // Clearing first replaces earlier ids instead of appending to them, and an empty image
            // list still calls setStickerData with an empty list.
            activity.stickerIds.clear()
            for (stickerImage in stickerImages) {
                activity.stickerIds.add(stickerImage.stickerId)
            }
            activity.setStickerData(activity.stickerIds)
        }
        observer.onFailure { message: String?, e: Throwable? ->
            activity.progressDialogHelper.dismissProgressDialog()
            if (message != null) {
                activity.showAlert(message, activity.getString(R.string.ok_title))
            }
        }
    }
}
