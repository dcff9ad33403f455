/*
 * Drives AddStickerPacketActivity from each state of a StickerPacketData request. Loading shows
 * the progress dialog. Success and failure both dismiss it. Success then stores any non-null data
 * on the activity and refreshes the UI. Failure shows a non-null message in an alert with an OK
 * button.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert

class AddStickerPacketDataObserver(
    private val album: Album,
    private val activity: AddStickerPacketActivity
) : (ResourceObserver<StickerPacketData>) -> Unit {
    override fun invoke(observer: ResourceObserver<StickerPacketData>) {
        observer.onLoading {
            showLoadingDialog(activity.progressDialogHelper, activity)
        }

        observer.onSuccess { p1, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // A null payload keeps the data already on the activity, but updateUi still runs.
            p1?.let { activity.stickerPacketData = it }
            activity.updateUi()
        }

        observer.onFailure { p1, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            p1?.let {
                showAlert(activity,
                    it,
                    activity.getString(R.string.ok_title))
            }
        }
    }
}
