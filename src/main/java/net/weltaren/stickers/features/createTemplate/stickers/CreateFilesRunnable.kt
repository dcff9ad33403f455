/*
 * Renders the sticker frame into a bitmap and observes it, tied to the activity's lifecycle, with
 * BitmapSaveObserver. That observer reads this object's files, extension, mime type and flag to
 * save and upload the result.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.widget.FrameLayout
import java.io.File
import kotlin.jvm.internal.Ref
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.getFrameBitmap

class CreateFilesRunnable(
    val activity: AddStickersActivity,
    val files: ArrayList<File>,
    val extension: String,
    val mimeType: String,
    val isOriginalImageAdded: Ref.BooleanRef
    ) : Runnable {
    override fun run() {
        activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).getFrameBitmap(activity).observe(activity, BitmapSaveObserver(this))
    }
}
