/*
 * Handles the result of the storage permission request for the page-handling screen. When both
 * read and write are granted, it makes sure a "panini" folder exists under the app's pictures
 * directory and then starts the presenter. Otherwise it shows a denied-permission dialog whose
 * choice either opens app settings or goes home.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.Manifest
import android.content.ContextWrapper
import android.os.Environment
import java.io.File
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants

internal class GrantPermissionCallback(private val activity: PageHandlingActivity) : PermissionUtils.Callback {
    override fun onFinish(resultMap: HashMap<String, Int>) {
        // A permission missing from resultMap gives null here, which sends control to the denied
        // branch.
        val readStorage = resultMap[Manifest.permission.READ_EXTERNAL_STORAGE]
        val writeStorage = resultMap[Manifest.permission.WRITE_EXTERNAL_STORAGE]
        // PermissionUtils reports a granted permission as 1
        if (readStorage != null && readStorage == 1 && writeStorage != null && writeStorage == 1) {
            val cw = ContextWrapper(StickersApplication.mApplication)
            val directory = File(cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini")
            if (!directory.exists())
            {
                directory.mkdirs()
            }
            // This runs only after the folder check, so the presenter starts with the directory in
            // place.
            activity.presenter.onViewCreated()
        } else {
            val onClick = { isGoToSettings: Boolean ->
                if (isGoToSettings) {
                    PermissionUtils.launchAppSettingsWithResult(activity, AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION)
                } else {
                    activity.gotoHomeActivity()
                }
                Unit
            }

            // The write-permission dialog is tried only when the read-permission call returns
            // false.
            if (!showPermissionDeniedDialog(readStorage, activity, onClick)) {
                showPermissionDeniedDialog(writeStorage, activity, onClick)
            }
        }
    }
}
