package net.weltaren.stickers.features.stickerPacket

import kotlin.jvm.internal.Ref
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotIsNew
import net.weltaren.stickers.utilities.upshot.postCreateStickerPacketEvent

// Handles the result of saving a new sticker packet
class SaveStickerPacketObserver(private val activity: AddStickerPacketActivity,
                                private val packName: Ref.ObjectRef<Any?>,
                                private val isRejectedSave: Boolean) : ((ResourceObserver<Int>) -> Unit) {
    override fun invoke(observer: ResourceObserver<Int>) {
        observer.onLoading { activity.progressDialogHelper.showProgressDialog(activity, activity.getString(R.string.please_wait)) }
        observer.onSuccess { result, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // The returned Int becomes the packet id; a null result throws here.
            activity.stickerPacketData.id = result!!
            // Throws unless the album and its name, status and id are set, and packName holds a
            // String.
            postCreateStickerPacketEvent(albumName = activity.album?.name!!, accountType = activity.album?.status!!, accountID = activity.album?.id!!, packName = packName.element as String, isNew = UpshotIsNew.Yes)
            // When saving a rejected pack, the screen stays open instead of going to album
            // details.
            if (!isRejectedSave) {
                activity.navigateToAlbumDetailsActivity()
            }
        }
        observer.onFailure { message, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // A null failure message closes the dialog without an alert.
            message?.let { showAlert(activity, message, activity.getString(R.string.ok_title)) }
        }
    }
}
