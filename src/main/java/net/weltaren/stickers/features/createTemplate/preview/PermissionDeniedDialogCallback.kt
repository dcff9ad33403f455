/*
 * Handles the user's choice in the permission-denied dialog: it either opens app settings for a
 * result under the media permission request code, or shows a toast saying permissions stay denied.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants

/** Callback for permission denied dialog */
internal class PermissionDeniedDialogCallback(private val parent: PermissionGrantCallback) : Function1<Boolean, Unit> {
    override fun invoke(goToSettings: Boolean) {
        if (goToSettings) PermissionUtils.launchAppSettingsWithResult(parent.activity, AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION)
        else parent.activity.getString(R.string.permissions_denied_forever_message).toast()
    }
}
