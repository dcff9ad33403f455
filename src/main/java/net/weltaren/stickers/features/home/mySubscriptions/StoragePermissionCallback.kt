/*
 * Decides what happens once read and write external storage permissions have been requested for
 * one subscribed album. It acts only when both statuses equal 1. Then it builds a shareable link
 * when isTaskAlbumShare is set, and otherwise downloads the album PDF if both download flags allow
 * it. Any other status, or a null map, leads to the denial dialogs, which can open app settings
 * for a result under REQUEST_CODE_ASK_MEDIA_PERMISSION.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import android.Manifest
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.downloadFile
import net.weltaren.stickers.utilities.extensions.showPermissionDeniedDialog
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.upshot.UpshotUserType

class StoragePermissionCallback(private val fragment: MySubscriptionListingFragment, private val isTaskAlbumShare: Boolean, private val mySubscribedAlbum: MySubscription) : PermissionUtils.Callback {

    override fun onFinish(permissionsStatus: HashMap<String, Int>?) {
        // A null permissionsStatus gives null for both values, which never equals 1, so this case
        // falls into the denial branch.
        val readExternalStorage: Int? = permissionsStatus?.get(Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeExternalStorage: Int? = permissionsStatus?.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (readExternalStorage == 1 && writeExternalStorage == 1) {
            if (isTaskAlbumShare) {
                fragment.generateShareableAlbumLinkFromThumbnailImage(mySubscribedAlbum)
            } else {
                // Both the album flag and the users flag must be 1. The download call needs name,
                // downloadLink and isProjectAlbum to be non-null.
                if (mySubscribedAlbum.canPDFDownload == 1 && mySubscribedAlbum.canPDFDownloadUsers == 1) {
                    downloadFile(fragment.requireActivity(), mySubscribedAlbum.name!!, mySubscribedAlbum.downloadLink!!, mySubscribedAlbum.isProjectAlbum!!, UpshotUserType.Subscriber)
                } else {
                    toast(fragment.getString(R.string.pdf_unavailable_message))
                }
            }
        } else {

            // The write permission dialog is only shown if the read permission one was not
            showPermissionDeniedDialog(permissionsStatus?.get(Manifest.permission.READ_EXTERNAL_STORAGE), fragment.requireActivity()) {
                // A true result from the dialog opens app settings for a result, and false shows
                // the denied-forever toast. The write-permission dialog below handles its result
                // the same way.
                if (it) {
                    PermissionUtils.launchAppSettingsWithResult(fragment.requireActivity(), AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION)
                } else {
                    toast(fragment.getString(R.string.permissions_denied_forever_message))
                }
            }
                    || showPermissionDeniedDialog(permissionsStatus?.get(Manifest.permission.WRITE_EXTERNAL_STORAGE), fragment.requireActivity()) {
                if (it) {
                    PermissionUtils.launchAppSettingsWithResult(fragment.requireActivity(), AppConstants.REQUEST_CODE_ASK_MEDIA_PERMISSION)
                } else {
                    toast(fragment.getString(R.string.permissions_denied_forever_message))
                }
            }

        }
    }


}
