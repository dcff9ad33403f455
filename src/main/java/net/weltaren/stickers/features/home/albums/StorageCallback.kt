/*
 * Handles the result of the storage permission request made before an album download. Read and
 * write external storage are both looked up in the result map, and the download starts only when
 * both map to 1. Otherwise a permission-denied dialog is shown for at most one permission at a
 * time.
 */
package net.weltaren.stickers.features.home.albums

import android.Manifest
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.downloadFile
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.upshot.UpshotUserType

internal class StorageCallback(
    private val fragment: MyAlbumListingFragment,
    private val album: MyAlbumData
) : PermissionUtils.Callback {

    override fun onFinish(map: HashMap<String?, Int?>) {
        val readPerm = map[Manifest.permission.READ_EXTERNAL_STORAGE]
        val writePerm = map[Manifest.permission.WRITE_EXTERNAL_STORAGE]
        // A missing entry counts as not granted; for example {read=1} with no write key fails this
        // check.
        if (readPerm == null || readPerm != 1 ||
            writePerm == null || writePerm != 1) {

            // The same callback is used for both dialogs. True opens app settings for a result
            // under REQUEST_CODE_ASK_MEDIA_PERMISSION, and false only shows a toast.
            val callback: (isForever: Boolean) -> Unit = { isForever ->
                if (isForever) {
                    PermissionUtils.launchAppSettingsWithResult(
                        fragment.requireActivity(),
                        AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION
                    )
                } else {
                    toast(fragment.getString(R.string.permissions_denied_forever_message))
                }
            }

            // Show the dialog for the write permission only if none was shown for the read permission
            if (!showPermissionDeniedDialog(readPerm, fragment.requireActivity(), callback)) {
                showPermissionDeniedDialog(writePerm, fragment.requireActivity(), callback)
            }
        } else {
            // The download uses the album's downloadLink, passes false and tags the user as Owner.
            // The name must be non-null here, or !! throws.
            downloadFile(fragment.requireActivity(),
                album.name!!,
                album.downloadLink,
                false,
                UpshotUserType.Owner
            )
        }
    }
}
