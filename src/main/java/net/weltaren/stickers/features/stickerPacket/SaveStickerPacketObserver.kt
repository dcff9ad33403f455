/*
 * Handles the outcome of saving a new sticker packet, and turns a rendered frame into files for
 * upload. SaveStickerPacketObserver hooks loading, success and failure callbacks onto a
 * ResourceObserver, showing the progress dialog and dismissing it around them. FrameBitmapObserver
 * writes the received bitmap in full and also as a cropped thumbnail. It then hands both files to
 * the activity's uploadImage, thumbnail first.
 */
package net.weltaren.stickers.features.stickerPacket

import kotlin.jvm.internal.Ref
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotIsNew
import net.weltaren.stickers.utilities.upshot.postCreateStickerPacketEvent
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.Observer
import java.io.File
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.helper.getMimeType
import net.weltaren.stickers.utilities.helper.saveBitmap

// Handles the result of saving a new sticker packet
class SaveStickerPacketObserver(private val activity: AddStickerPacketActivity,
                                private val packName: Ref.ObjectRef<Any?>,
                                private val isRejectedSave: Boolean) : ((ResourceObserver<Int>) -> Unit) {
    override fun invoke(observer: ResourceObserver<Int>) {
        observer.onLoading { activity.progressDialogHelper.showProgressDialog(activity, activity.getString(R.string.please_wait)) }
        observer.onSuccess { result, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // The returned Int is kept as the packet's id on the activity's stickerPacketData.
            activity.stickerPacketData.id = result!!
            postCreateStickerPacketEvent(albumName = activity.album?.name!!, albumState = activity.album?.status!!, albumId = activity.album?.id!!, stickerPackName = packName.element as String, isNew = UpshotIsNew.Yes)
            // A save made after a rejection stays on this screen; any other save returns to album
            // details.
            if (!isRejectedSave) {
                activity.navigateToAlbumDetailsActivity()
            }
        }
        observer.onFailure { message, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // A null message closes the dialog without showing an alert.
            message?.let { showAlert(activity, message, activity.getString(R.string.ok_title)) }
        }
    }
}
class FrameBitmapObserver(private val activity: AddStickerPacketActivity) :
    Observer<Bitmap> {
    override fun onChanged(bmp: Bitmap?) {
        val context: Context = activity
        // The file extension follows the MIME type of the template's image element. A type
        // containing "jpeg" gives "jpg", and anything else gives "png".
        val imageURL = activity.stickerPackTemplatesResponse?.elements?.get(0)?.properties?.imageURL
        val uri = Uri.parse(imageURL)
        val mimeType = getMimeType(context, uri).toString()
        var extension = "png"
        if (mimeType.contains("jpeg"))
            extension = "jpg"
        val cw = ContextWrapper(StickersApplication.mApplication)
        // Files go in a "panini" folder under the app's external pictures directory, which is
        // created on first use.
        val directory = File(cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini")
        if (!directory.exists()) {
           directory.mkdirs()
        }
        // Each file name is the current time in milliseconds plus the extension.
        val mypath =
            directory.absolutePath + File.separator + System.currentTimeMillis().toString()
                .replace(":", ".") + "." + extension
        val filePath = saveBitmap(bmp, mypath, mimeType)
        val fullFile = File(filePath)
        if(bmp!=null) {
            // Posted to the top line so that its height is measured before cropping. With a 1000
            // px bitmap and a 4 px line, the thumbnail starts at row 84 and is 916 px tall.
            activity.topLineView.post {
                // Thumbnail: the bitmap without its top 8% and the top line's height
                val thumbBitmap =
                    Bitmap.createBitmap(
                        bmp,
                        0,
                        (bmp.height * 0.08).toInt() + activity.topLineView.height,
                        bmp.width,
                        bmp.height - ((bmp.height * 0.08).toInt() + activity.topLineView.height)
                    )
                val thumbnailFile =
                    File(
                        saveBitmap(
                            thumbBitmap,
                            directory.absolutePath + File.separator + System.currentTimeMillis()
                                .toString()
                                .replace(":", ".") + "." + extension, mimeType
                        )
                    )

                val imageList = mutableListOf<File>()
                imageList.add(thumbnailFile)
                imageList.add(fullFile)

                // The list holds the thumbnail at index 0 and the full image at index 1.
                activity.uploadImage(imageList as ArrayList<File>)
            }
        }
    }
}
