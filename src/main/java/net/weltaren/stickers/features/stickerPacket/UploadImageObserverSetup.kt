/*
 * Wires a ResourceObserver over uploaded image URLs to the activity: on success it fills the
 * activity's sticker packet data, deletes the local files and calls addStickerPacket; otherwise it
 * shows progress or alerts a failure message.
 */
package net.weltaren.stickers.features.stickerPacket

import java.io.File
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.model.ImageUrls
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class UploadImageObserverSetup(
    private val activity: AddStickerPacketActivity,
    private val file: ArrayList<File>
) :
    (ResourceObserver<ArrayList<ImageUrls>>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<ArrayList<ImageUrls>>) {
        resourceObserver.onLoading {
            activity.progressDialogHelper.showProgressDialog(
                activity,
                activity.getString(R.string.up_loading_data)
            )
        }
        resourceObserver.onSuccess { data, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // Index 0 supplies the image and index 1 the thumb; a list with fewer than two entries
            // makes get throw, while a null list leaves both values null.
            activity.stickerPacketData.image = data?.get(0)?.image
            activity.stickerPacketData.thumbnail = data?.get(1)?.thumb
            // The !! throws here if no template was stored, before any file is deleted or the
            // packet is added.
            activity.stickerPacketData.packSchema =
                activity.stickerPackTemplatesResponse!!

            // The first file is deleted only when its path contains the package name; every later
            // file is deleted regardless.
            for (i in 0 until file.size) {
                if (i == 0) {
                    if (file[i].path.contains(activity.packageName))
                        file[i].delete()
                } else {
                    file[i].delete()
                }
            }
            activity.addStickerPacket()
        }
        resourceObserver.onFailure { message, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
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
