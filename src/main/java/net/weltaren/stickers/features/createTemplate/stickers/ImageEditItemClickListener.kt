/*
 * Handles a pick in the image-edit bottom sheet by matching the item's name against the localized
 * camera and gallery titles. Only the camera path observes a result here, feeding a captured
 * image's URI to the activity through ImageUriObserver.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.helper.image.checkCameraPermissionAndTakePicture2
import net.weltaren.stickers.utilities.helper.image.checkMediaPermissionAndOpenGallery2

class ImageEditItemClickListener(private val activity: AddStickersActivity) : BottomAlertItemClickListener {
    override fun onAlertItemClick(item: BottomActionSheetItem) {
        // Matching uses the displayed text, so an item with any other name does nothing.
        when (item.name) {
            activity.getString(R.string.camera_title) -> {
                checkCameraPermissionAndTakePicture2(activity).observe(activity, ImageUriObserver(activity))
            }
            activity.getString(R.string.gallery_title) -> {
                checkMediaPermissionAndOpenGallery2(activity)
            }
        }
    }

}
