/*
 * Receives storage permission results and, when both read and write are granted, either builds a
 * shareable album link or downloads the album file, depending on the flag given at construction.
 * If either is not granted, it shows a denied dialog instead.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.downloadFile
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils

/** Callback for storage permission requests */
internal class PermissionGrantCallback(
    val activity: AlbumPreviewActivity, 
    private val isTaskShareAlbum: Boolean
) : PermissionUtils.Callback {
    override fun onFinish(permissionsMap: HashMap<String, Int?>) {
        val read = permissionsMap[android.Manifest.permission.READ_EXTERNAL_STORAGE]
        val write = permissionsMap[android.Manifest.permission.WRITE_EXTERNAL_STORAGE]
        
        // Only both entries equal to 1 proceed; a missing key yields null and goes to the denial
        // path.
        if (read == 1 && write == 1) {
            // Permissions granted, proceed with the task
            if (isTaskShareAlbum) {
                activity.generateShareableAlbumLinkFromThumbnailImage()
            } else {
                activity.downloadFile(activity.album.name, activity.album.download_link!!,
                        activity.album.isProjectAlbum, activity.userType)
            }
        } else {
            // Handle permission denial
            val dialogCompletionBlock = PermissionDeniedDialogCallback(this)
            // The write result is passed on only when the call for read returns false, so the
            // second call is skipped whenever the first returns true.
            if (!showPermissionDeniedDialog(read, activity, dialogCompletionBlock)) {
                showPermissionDeniedDialog(write, activity, dialogCompletionBlock)
            }
        }
    }
}
