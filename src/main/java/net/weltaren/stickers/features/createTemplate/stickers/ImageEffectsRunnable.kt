/*
 * Reapplies a saved sticker's edits to the loaded image. It caches a bitmap for effects, copies
 * brightness, contrast and saturation into the activity, sets the zoom, and posts
 * ImagePropertiesApplier. The view is hidden while this runs and shown again at the end, and in
 * apply-all mode file creation and upload are queued afterwards.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.image.getBrightnessValueFromJson
import net.weltaren.stickers.utilities.helper.image.getContrastValueFromJson
import net.weltaren.stickers.utilities.helper.image.getSaturationValueFromJson

class ImageEffectsRunnable(internal val activity: AddStickersActivity) : Runnable {
    override fun run() {
        // The effects bitmap is captured once and reused on later runs.
        if(activity.imageBitmapForEffects == null) {
            activity.imageBitmapForEffects = activity.getImageBitmap()
        }
        activity.imageView?.invisibleView()
        activity.stickerElement?.let {
            val sticker = it
            // Without properties the block ends early, but the view is still made visible again.
            val stickerProperties = sticker.properties ?: return@let
            activity.brightnessProgress = sticker.properties!!.brightness!!.getBrightnessValueFromJson()
            activity.contrastProgress = sticker.properties!!.contrast!!.getContrastValueFromJson()
            activity.saturationProgress = sticker.properties!!.saturation!!.getSaturationValueFromJson()
            activity.imageView?.also { imageView ->
                sticker.properties?.zoomScale?.let {
                    imageView.scaleX = it
                    imageView.scaleY = it
                    LogUtil.info("ZoomScale", it.toString())
                }
                // ImagePropertiesApplier runs later from the view's message queue, after this
                // method returns.
                imageView.post(ImagePropertiesApplier(imageView,stickerProperties,this))
            }
            if(activity.isApplyAll){
                // This is posted on the same view after ImagePropertiesApplier, so it runs after
                // the properties have been applied; the counter goes up before each upload.
                activity.imageView?.post (object: Runnable{
                    override fun run() {
                        activity.counter++
                        activity.createFilesAndUpload()
                    }
                })
            }
        }
        activity.imageView?.visibleView()
    }
}
