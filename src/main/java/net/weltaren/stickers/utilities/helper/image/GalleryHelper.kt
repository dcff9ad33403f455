/*
 * Asks for storage permissions, then opens a picker limited to PNG and JPEG images, and checks the
 * MIME type of a returned URI. As in the camera flow, a denied or missing permission leads to
 * dialogs that can open app settings. The picked image comes back through the activity result for
 * REQUEST_CODE_GALLERY.
 */
package net.weltaren.stickers.utilities.helper.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.HashMap
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants

fun checkMediaPermissionAndOpenGallery2(activity: Activity) {
    val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    PermissionUtils.getInstance()
        .grantPermission(activity, permissions, object : PermissionUtils.Callback {
            override fun onFinish(permissionResult: HashMap<String?, Int?>) {
                val readStoragePermission =
                    permissionResult[Manifest.permission.READ_EXTERNAL_STORAGE]
                val writeStoragePermission =
                    permissionResult[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                // 1 means granted
                if (readStoragePermission == null || (readStoragePermission != 1) || writeStoragePermission == null || (writeStoragePermission != 1)) {
                    // The write storage dialog is shown only if the read storage call returns
                    // false; each callback opens app settings when it is passed true.
                    if (!showPermissionDeniedDialog(readStoragePermission, activity) {
                            if (it)
                                PermissionUtils.launchAppSettingsWithResult(
                                    activity,
                                    AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION
                                )
                        }) showPermissionDeniedDialog(writeStoragePermission, activity) {
                        if (it)
                            PermissionUtils.launchAppSettingsWithResult(
                                activity,
                                AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION
                            )
                    }
                } else {
                    openGallery(activity)
                }
            }
        })
}

fun openGallery(activity: Activity) {
    val intent = Intent()
    intent.action = Intent.ACTION_PICK
    val mimeTypes =
        arrayOf("image/png", "image/jpg", "image/jpeg") // Allow PNG, JPG and JPEG
    // EXTRA_MIME_TYPES narrows the broad image type to the three listed types, and
    // EXTRA_LOCAL_ONLY asks for images already on the device.
    intent.type = "image/*" // Restrict to image files only
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    activity.startActivityForResult(
        intent, AppConstants.REQUEST_CODE_GALLERY
    )
}


/**
 * Compares the MIME type from the content resolver while ignoring case, so IMAGE/PNG passes. A
 * null type from getType matches none of the strings, so the result is false.
 */
fun isImageFormatValid(context: Context, uri: Uri): Boolean {
    return context.contentResolver.getType(uri).equals("image/png", true) ||
            context.contentResolver.getType(uri).equals("image/jpeg", true) ||
            context.contentResolver.getType(uri).equals("image/jpg", true)
}
