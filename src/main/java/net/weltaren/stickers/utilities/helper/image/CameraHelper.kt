/*
 * Asks for storage and camera permissions, then launches the system camera to write a photo into a
 * new file. The LiveData is returned at once and gets a value only when all three permissions are
 * granted: the callback then calls takePicture and posts the file path it returns. Otherwise
 * denial dialogs are shown that can open app settings. The photo itself arrives later through the
 * activity result for REQUEST_CODE_TAKE_PICTURE.
 */
package net.weltaren.stickers.utilities.helper.image

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.HashMap
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants

fun checkCameraPermissionAndTakePicture2(activity: Activity): LiveData<String> {
    var pictureURI = MutableLiveData<String>()
    val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    PermissionUtils.getInstance()
        .grantPermission(activity, permissions, object : PermissionUtils.Callback {
            override fun onFinish(permissionResult: HashMap<String?, Int?>) {
                val readStoragePermission =
                    permissionResult[Manifest.permission.READ_EXTERNAL_STORAGE]
                val writeStoragePermission =
                    permissionResult[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                val cameraPermission = permissionResult[Manifest.permission.CAMERA]

                // 1 means granted
                if (readStoragePermission == null || (readStoragePermission != 1) || writeStoragePermission == null || (writeStoragePermission != 1) || cameraPermission == null || (cameraPermission != 1)) {
                    // The dialogs go in the order camera, read storage, write storage. Because &&
                    // short-circuits, the read call runs only if the camera call returns false,
                    // and the write call runs only if both return false. Each callback opens app
                    // settings when it is passed true.
                    if (!showPermissionDeniedDialog(cameraPermission, activity) {
                            if (it) PermissionUtils.launchAppSettingsWithResult(
                                activity,
                                AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION
                            )
                        } && !showPermissionDeniedDialog(readStoragePermission, activity) {
                            if (it) PermissionUtils.launchAppSettingsWithResult(
                                activity,
                                AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION
                            )
                        }) {
                        showPermissionDeniedDialog(writeStoragePermission, activity) {
                            if (it) PermissionUtils.launchAppSettingsWithResult(
                                activity,
                                AppConstants.REQUEST_CODE_ASK_CAMERA_PERMISSION
                            )
                        }

                    }
                } else {
                    // postValue may be called from any thread, and observers get the path on the
                    // main thread.
                    pictureURI.postValue(takePicture(activity))
                }
            }
        })
    return pictureURI
}

fun takePicture(activity: Activity): String {
    val takePicture: Intent
    takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // The file name is the current time in milliseconds plus a unique part that createTempFile
    // adds, and the file is placed in the app's external pictures directory.
    val photoFile = File.createTempFile(
        System.currentTimeMillis().toString(),  /* prefix */
        ".jpg",  /* suffix */
        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
    )
    val photoURI = FileProvider.getUriForFile(
        activity,
        "com.panini.mypaninidigitalcollection.fileprovider", photoFile
    )
    // The file: path lets the caller read the photo after the camera result; it is set to empty if
    // no activity can handle the camera intent.
    var path = "file:" + photoFile.absolutePath
    try {
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        activity.startActivityForResult(takePicture, AppConstants.REQUEST_CODE_TAKE_PICTURE)
        LogUtil.info("FilePathForCameraPic", path)
    } catch (exc: ActivityNotFoundException) {
        exc.printStackTrace()
        path = ""
    }
    return path
}
