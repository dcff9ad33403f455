/*
 * Puts the picked image into the sticker render frame and loads it with Glide, then picks which
 * callback runs after the load. The ImageView is created once and kept on the activity, so later
 * runs only reload the picture and attach a new touch listener.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.loadImageInGlide

class AddImageRunnable(val activity: AddStickersActivity, private val uri: Uri) : Runnable {
    override fun run() {
        // The view is built only while the activity has none, so repeated picks replace the
        // picture in the same view.
        if (activity.imageView == null) {
            activity.imageView = ImageView(activity)
            val width = activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).height
            val height = activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).width
            val layoutParams = FrameLayout.LayoutParams(width, height)
            layoutParams.gravity = Gravity.CENTER
            activity.imageView?.layoutParams = layoutParams
            activity.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            activity.imageView?.scaleX = 1.0f
            activity.imageView?.scaleY = 1.0f
            // Index 0 places the image beneath any views already in the frame, so they draw over
            // it.
            activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).addView(activity.imageView, 0)
        }
        // An unchanged image in edit mode goes through EditImageLoadedCallback, which reapplies
        // the saved effects; any other load goes through ImageLoadedCallback, which only captures
        // bitmaps.
        if(activity.isEditMode && !activity.isImageChangedInEdit) {
            activity.selectedImageUrl = uri.toString()
            activity.imageView!!.loadImageInGlide(activity.selectedImageUrl, EditImageLoadedCallback(this))
        } else {
            activity.selectedImageUri = uri
            activity.imageView!!.loadImageInGlide(activity.selectedImageUri!!.toString(), ImageLoadedCallback(this))
        }
        activity.imageView?.setOnTouchListener(ImageTouchListener(this))
    }
}
