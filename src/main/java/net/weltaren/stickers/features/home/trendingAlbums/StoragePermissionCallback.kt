/*
 * Receives the result of the storage permission request made before an album is shared. When both
 * the read and write entries are marked granted, the fragment builds the shareable link from the
 * album's thumbnail. Otherwise a permission-denied dialog is offered, with a completion that can
 * open the app settings.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.Manifest
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils

internal class StoragePermissionCallback(val fragment: TrendingAlbumListingFragment,
                                         private val trendingAlbum: TrendingAlbum)
    : PermissionUtils.Callback {
    companion object {
        /**
         * Request code used when the app settings screen is launched for a result.
         */
        const val APP_SETTING_CODE = 100
    }

    override fun onFinish(result: HashMap<String, Int>) {
        // A permission missing from the map reads as null, which never equals 1 and so counts as
        // not granted.
        val readPermission: Int? = result[Manifest.permission.READ_EXTERNAL_STORAGE]
        val writePermission: Int? = result[Manifest.permission.WRITE_EXTERNAL_STORAGE]

        // 1 marks a granted permission in the result map
        if (readPermission == 1
                && writePermission == 1) {
            fragment.generateShareableAlbumLinkFromThumbnailImage(trendingAlbum)
        } else {
            val completion = StoragePermissionDialogCompletion(this@StoragePermissionCallback)
            // The write permission is passed to the dialog only when the call for the read
            // permission returns false.
            if (!showPermissionDeniedDialog(readPermission, fragment.requireActivity(), completion)) {
                showPermissionDeniedDialog(writePermission, fragment.requireActivity(), completion)
            }
        }
    }
}
