package net.weltaren.stickers.features.stickerPacket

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

/**
 * Saves the emitted bitmap plus a cropped thumbnail, then uploads both with the thumbnail first
 * and the full image second.
 */
class SaveStickerPacketObserver<T>(private val activity: AddStickerPacketActivity) :
    Observer<Bitmap> {
    override fun onChanged(bmp: Bitmap?) {
        val context: Context = activity
        val imageURL = activity.stickerPackTemplatesResponse?.elements?.get(0)?.properties?.imageURL
        val uri = Uri.parse(imageURL)
        val mimeType = getMimeType(context, uri).toString()
        // Any MIME type without "jpeg" is saved with a png extension.
        var extension = "png"
        if (mimeType.contains("jpeg"))
            extension = "jpg"
        val cw = ContextWrapper(StickersApplication.mApplication)
        val directory = File(cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini")
        if (!directory.exists()) {
           directory.mkdirs()
        }
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // would share a name.
        val mypath =
            directory.absolutePath + File.separator + System.currentTimeMillis().toString()
                .replace(":", ".") + "." + extension
        val filePath = saveBitmap(bmp, mypath, mimeType)
        val fullFile = File(filePath)
        if(bmp!=null) {
            // Posting defers the crop until topLineView is laid out, so its height is no longer
            // zero.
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
                // The order matters: the upload handler reads the image from response index 0 and
                // the thumbnail from index 1.
                imageList.add(thumbnailFile)
                imageList.add(fullFile)

                activity.uploadImage(imageList as ArrayList<File>)
            }
        }
    }
}
