/*
 * Receives the rendered frame bitmap, writes it to a file and passes the file list to the
 * activity's upload. Stickers other than 1X1 also have the bitmap cut into rows by cols tiles, and
 * each tile is saved as its own file after the full image.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import java.io.File
import net.weltaren.stickers.utilities.helper.getPathNameToSaveBitmap
import net.weltaren.stickers.utilities.helper.saveBitmap
import net.weltaren.stickers.utilities.helper.splitBitmap

class BitmapSaveObserver(private val parent: CreateFilesRunnable): Observer<Bitmap> {
    override fun onChanged(bitmap: Bitmap?) {
        // The full bitmap is added first, ahead of any tiles.
        parent.files.add(File(bitmap.saveBitmap(getPathNameToSaveBitmap(parent.extension), parent.mimeType)))
        // With no sticker element nothing is uploaded, though the full image file has already been
        // written.
        parent.activity.stickerElement?.let {
            val sticker = it
            // For a grid of 2 rows by 3 cols, six tile files follow the full image, and the upload
            // gets the split flag true and a tile count of 6.
            if(sticker.stickerType != "1X1") {
                val stickerProperties = sticker.properties!!
                val smallBitmaps: ArrayList<Bitmap>? = bitmap?.splitBitmap(stickerProperties.rows, stickerProperties.cols)
                smallBitmaps?.forEach { map ->
                    parent.files.add(File(map.saveBitmap(getPathNameToSaveBitmap(parent.extension), parent.mimeType)))
                }
                parent.activity.uploadImages(
                    parent.files,
                    true,
                    parent.isOriginalImageAdded.element,
                    stickerProperties.rows * stickerProperties.cols
                )
            } else {
                parent.activity.uploadImages(
                    parent.files,
                    false,
                    parent.isOriginalImageAdded.element
                )
            }

        }

    }
}
