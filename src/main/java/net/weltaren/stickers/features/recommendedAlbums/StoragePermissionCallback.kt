/*
 * Decides what follows a storage permission request for one album. When both read and write access
 * are granted, it asks the fragment to build a shareable link from the album's thumbnail.
 * Otherwise it passes the denied statuses to showPermissionDeniedDialog along with a
 * PermissionDeniedCallback.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.Manifest
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils

/**
 * Provides permission callback for [PermissionUtils.Callback].
 * @param fragment -  The Fragment that owns the ViewModel.
 */
class StoragePermissionCallback(
    val fragment: RecommendedAlbumListingFragment,
    val trendingAlbum: TrendingAlbum) : PermissionUtils.Callback {

    /**
     * A missing key yields null, which never equals 1, so a permission absent from the map counts
     * as not granted.
     */
    override fun onFinish(permissionsResult: HashMap<String, Int>) {

        // PermissionUtils reports a granted permission as 1
        when(permissionsResult[Manifest.permission.READ_EXTERNAL_STORAGE] == 1
                && permissionsResult[Manifest.permission.WRITE_EXTERNAL_STORAGE] == 1 ) {

            true -> fragment.generateShareableAlbumLinkFromThumbnailImage(trendingAlbum)
            else -> {

                val dialogCompletionBlock = PermissionDeniedCallback(owner = this)

                // The READ status goes first. The WRITE status is passed only when that call
                // returns false, and both calls share one PermissionDeniedCallback.
                when(showPermissionDeniedDialog(
                    permissionStatus = permissionsResult[Manifest.permission.READ_EXTERNAL_STORAGE],
                    activity = fragment.requireActivity(),
                    dialogCompletionBlock = dialogCompletionBlock)) {

                    false -> showPermissionDeniedDialog(
                        permissionStatus = permissionsResult[Manifest.permission.WRITE_EXTERNAL_STORAGE],
                        activity = fragment.requireActivity(),
                        dialogCompletionBlock = dialogCompletionBlock)
                    else -> Unit
                }
            }
        }
    }
}
