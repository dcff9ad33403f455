/*
 * Handles a bottom action sheet choice by comparing the item name with localized titles. Camera
 * checks permission and takes a picture, gallery checks the media permission and opens the
 * gallery, and edit image opens the add-image screen. A name matching none of these is ignored.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.helper.image.checkCameraPermissionAndTakePicture2
import net.weltaren.stickers.utilities.helper.image.checkMediaPermissionAndOpenGallery2

class LaunchImageOptionsListener(private val activity: AddStickerPacketActivity) : BottomAlertItemClickListener {
    override fun onAlertItemClick(item: BottomActionSheetItem) {
        when (item.name) {
            activity.getString(R.string.camera_title) -> {
                // Each non-null file emitted while the activity observes becomes
                // activity.imageUrl; a null value leaves it unchanged.
                checkCameraPermissionAndTakePicture2(activity).observe(activity) {
                    it?.let { file ->
                        activity.imageUrl = file
                    }
                }
            }

            activity.getString(R.string.gallery_title) -> {
                checkMediaPermissionAndOpenGallery2(activity)
            }
            activity.getString(R.string.edit_image_title) -> {
                activity.launchAddImageScreen()
            }
        }
    }
}
