/*
 * Wires a ResourceObserver over a StickerPacketItem list to the activity: it shows a progress
 * dialog while loading, stores the first item's template on success and then adds elements to the
 * pack, or closes the dialog and shows any failure message.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class UpdateUiObserverSetup(
    private val activity: AddStickerPacketActivity
) :
    (ResourceObserver<ArrayList<StickerPacketItem>>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<ArrayList<StickerPacketItem>>) {

        resourceObserver.onLoading {
            activity.progressDialogHelper.showProgressDialog(
                activity,
                activity.getString(R.string.please_wait)
            )
        }
        resourceObserver.onSuccess { data, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            activity.isChanged = true
            // firstOrNull with safe calls gives null for a null or empty list instead of throwing,
            // and that null is still stored.
            activity.stickerPackTemplatesResponse = data?.firstOrNull()?.template
            activity.addElementsToPack()
        }
        resourceObserver.onFailure { message, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // A null failure message just closes the dialog, with no alert.
            message?.let {
                showAlert(
                    activity,
                    it,
                    activity.getString(R.string.ok_title)
                )
            }
        }
    }
}
