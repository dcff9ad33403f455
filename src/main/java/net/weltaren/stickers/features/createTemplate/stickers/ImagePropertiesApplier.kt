/*
 * Places an image view using Properties whose centerX and centerY are fractions of the render
 * frame's size, and sets its rotation when an angle is given. It then reapplies brightness,
 * contrast and saturation from the owning activity's progress values to the activity's main
 * imageView, not to the view it positioned.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.widget.FrameLayout
import android.widget.ImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.image.applyBrightness
import net.weltaren.stickers.utilities.helper.image.applySaturation
import net.weltaren.stickers.utilities.network.templateDetails.Properties

class ImagePropertiesApplier(private val view: ImageView, private val properties: Properties, private val owner: ImageEffectsRunnable) : Runnable {
    override fun run() {
        // The fraction times the frame width gives the center in pixels, and half the view's width
        // is subtracted to get the left edge. For example, 0.5 × 800 - 200/2 = 300. A null centerX
        // or centerY throws at the !!.
        view.x = properties.centerX?.times(owner.activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).width)?.minus(
                (view.width / 2))!!
        view.y = properties.centerY?.times(owner.activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).height)?.minus(
                (view.height / 2))!!
        LogUtil.info("ZoomScale", "${view.x} and ${view.y}")
        // A null angle leaves the view's current rotation unchanged.
        properties.angle?.let {
            view.rotation = it
        }

        // Both effects need the bitmap and the imageView, and each is skipped if either one is
        // null.
        if (owner.activity.getImageBitmap() != null && owner.activity.imageView != null)
            applyBrightness(owner.activity.imageView!!, owner.activity.getImageBitmap()!!, owner.activity.contrastProgress, owner.activity.brightnessProgress)

        if (owner.activity.getImageBitmap() != null && owner.activity.imageView != null)
            applySaturation(owner.activity.imageView!!, owner.activity.getImageBitmap()!!, owner.activity.saturationProgress)
    }
}
