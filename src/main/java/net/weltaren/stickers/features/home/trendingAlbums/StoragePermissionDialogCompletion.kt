/*
 * Completes the permission-denied dialog. When openSettings is true, it launches the app settings
 * with StoragePermissionCallback's request code; otherwise it shows a toast saying the permissions
 * were denied for good.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.PermissionUtils

internal class StoragePermissionDialogCompletion(private val callback: StoragePermissionCallback) : (Boolean) -> Unit {
    override fun invoke(openSettings: Boolean) {
        if (openSettings) {
            PermissionUtils.launchAppSettingsWithResult(callback.fragment.requireActivity(),
                    StoragePermissionCallback.APP_SETTING_CODE)
        } else {
            toast(callback.fragment.getString(R.string.permissions_denied_forever_message))
        }
    }
}
