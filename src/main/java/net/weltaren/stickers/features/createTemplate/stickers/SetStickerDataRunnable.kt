/*
 * Records where the edited sticker image sits on screen and how it is adjusted, writes this into
 * the activity's sticker element, then navigates back. It reads the image view's position, size,
 * scale and rotation and turns the centre into fractions of the render frame. It copies the image
 * through the repository when needed, then fills the element's properties. If a filter view
 * exists, its centre and scale are read in a callback posted to that view, so navigation waits
 * until the callback runs.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.widget.FrameLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.convertPixelToDp
import net.weltaren.stickers.utilities.helper.image.setBrightnessValueToJson
import net.weltaren.stickers.utilities.helper.image.setContrastValueToJson
import net.weltaren.stickers.utilities.helper.image.setSaturationValueToJson
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage

class SetStickerDataRunnable(
    private val activity: AddStickersActivity,
    private val stickerImages: ArrayList<StickerImage>
) :
    Runnable {
    override fun run() {
        val array = FloatArray(9)
        activity.imageView?.imageMatrix?.getValues(array)
        // The centre is the top-left offset plus half the size, and the halving is integer
        // division: x 100 with width 301 gives 100 + 150 = 250.
        val centerXPixel: Float =
            activity.imageView!!.x + activity.imageView!!.width / 2
        // The centre is stored as a fraction of the frame: 250 in a 1000-pixel frame gives 0.25,
        // while a frame of width 0 gives an infinite or NaN float.
        val centerXRatio: Float =
            centerXPixel / activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).width.toFloat()
        val centerYPixel: Float =
            activity.imageView!!.y + activity.imageView!!.height / 2
        val centerYRatio: Float =
            centerYPixel / activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).height.toFloat()
        LogUtil.info(
            "ZoomScale",
            "${activity.imageView?.x} and ${activity.imageView?.width} height ${activity.imageView?.y} and ${activity.imageView?.height}"
        )
        // Only scaleX is stored, so a different Y scale is not kept.
        val zoomScale: Float = activity.imageView!!.scaleX
        val angle: Float = activity.imageView!!.rotation
        // New stickers are always copied, and in edit mode a copy is made only after the image was
        // changed.
        if (!activity.isEditMode || activity.isImageChangedInEdit) {
            Repository.copyImage(activity.getRequestObjectforCopyImage())
        }
        // Update Sticker Properties
        activity?.stickerElement?.properties?.imageURL = activity.editedImageUrl!!
        activity?.stickerElement?.properties?.stickerImages = stickerImages
        activity?.stickerElement?.properties?.originalImageURL = activity.selectedImageUrl!!
        activity?.stickerElement?.properties?.centerX = centerXRatio
        activity?.stickerElement?.properties?.centerY = centerYRatio
        activity?.stickerElement?.properties?.angle = angle
        activity?.stickerElement?.properties?.zoomScale = zoomScale
        activity?.stickerElement?.properties?.brightness =
            setBrightnessValueToJson(activity.brightnessProgress)
        activity?.stickerElement?.properties?.contrast =
            setContrastValueToJson(activity.contrastProgress)
        activity?.stickerElement?.properties?.saturation =
            setSaturationValueToJson(activity.saturationProgress)
        LogUtil.info(
            "ImageSizes",
            "Height ${activity.imageView?.height}" + " and width ${activity.imageView?.width} ${activity.stickerElement?.properties?.centerX} ${activity.stickerElement?.properties?.centerY}"
        )
        // With no filter view, any filter already on the element is cleared before leaving.
        if (activity.filterImageView == null) {
            activity.stickerElement?.properties?.filter = null
            activity.navigateBack(activity.counter)
        } else {
            // Filter position is read once the filter view has been laid out
            activity.filterImageView?.post {
                // Unlike the image centre, the filter centre is stored in dp rather than as a
                // frame ratio.
                activity.selectedStickerFilter?.centerX =
                    convertPixelToDp(
                        activity.filterImageView!!.x + activity.filterImageView!!.width / 2,
                        activity
                    )
                activity.selectedStickerFilter?.centerY =
                    convertPixelToDp(
                        activity.filterImageView!!.y + activity.filterImageView!!.height / 2,
                        activity
                    )
                activity.selectedStickerFilter?.zoomScale =
                    activity.filterImageView!!.scaleX

                activity.stickerElement?.properties?.filter = activity.selectedStickerFilter

                // Navigation is inside the callback so the filter values are written first.
                activity.navigateBack(activity.counter)
            }
        }
    }
}
