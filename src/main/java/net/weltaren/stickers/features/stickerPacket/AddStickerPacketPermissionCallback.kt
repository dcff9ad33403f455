/*
 * Checks the storage permission results from PermissionUtils. Unless both the read and the write
 * result equal 1, it shows permission-denied dialogs, starting with the read result. Confirming a
 * dialog opens the app settings under REQUEST_CODE_ASK_MEDIA_PERMISSION, so the outcome returns to
 * the activity with that request code.
 */
package net.weltaren.stickers.features.stickerPacket

import android.Manifest
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants

class AddStickerPacketPermissionCallback(private val activity: AddStickerPacketActivity) : PermissionUtils.Callback {
    override fun onFinish(result: HashMap<String, Int>?) {
        val readExternalStoragePermissionResult = result?.get(Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeExternalStoragePermissionResult = result?.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A null map or a missing key gives null, which is not 1, so it also enters this branch.
        // For example, read 1 with write null still comes here.
        if (readExternalStoragePermissionResult != 1 || writeExternalStoragePermissionResult != 1) {
            // Only ask about the write permission if no dialog was shown for the read permission
            if (!showPermissionDeniedDialog(
                    readExternalStoragePermissionResult,
                    activity
                ) {
                    // Only a true callback argument opens the settings; false does nothing
                    // further.
                    if (it) {
                        PermissionUtils.launchAppSettingsWithResult(activity, AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION)
                    }
                }
            ) {
                showPermissionDeniedDialog(
                    writeExternalStoragePermissionResult,
                    activity
                ) {
                    if (it) {
                        PermissionUtils.launchAppSettingsWithResult(activity, AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION)
                    }
                }
            }
        }
    }
}
