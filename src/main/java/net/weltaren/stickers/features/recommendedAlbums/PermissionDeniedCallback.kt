/*
 * Reacts to the close of the permission-denied dialog raised by StoragePermissionCallback, and
 * uses that callback's fragment for the activity and strings.
 */
package net.weltaren.stickers.features.recommendedAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants

/**
 * Provides permission-denied callback for [PermissionUtils.Callback].
 * @param owner -  The permission callback that shows the denied dialog.
 */

class PermissionDeniedCallback(private val owner: StoragePermissionCallback) : Function1<Boolean, Unit> {

    override fun invoke(isForever: Boolean) {

        // True opens the app settings screen for a result under REQUEST_CODE_ASK_MEDIA_PERMISSION.
        // False only shows the permissions_denied_forever_message string as a toast.
        when(isForever) {

            true -> {

                PermissionUtils.launchAppSettingsWithResult(
                    owner.fragment.requireActivity(),
                    AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION
                )
            }
            else -> owner.fragment.getString(R.string.permissions_denied_forever_message).toast()
        }
    }
}
