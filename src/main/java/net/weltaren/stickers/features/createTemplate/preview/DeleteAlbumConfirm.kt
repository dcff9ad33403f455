/*
 * Acts on the answer to the delete-album confirmation, and only a true answer does anything. With
 * a network connection, it asks the preview view model to delete the album by its id. It then
 * observes the result with the activity as lifecycle owner: a loading dialog first, then a toast
 * and an activity notification on success, or an alert on failure. With no network, it shows a
 * connection-lost alert and sends no request.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * [DeleteAlbumConfirm] represents the confirmation click for deleting
 * an album
 */
class DeleteAlbumConfirm(
    private val albumActivity: AlbumPreviewActivity,
    private val album: Album
) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        // A false answer, such as a cancel, leaves the album untouched.
        if (status) {
            // Connectivity is checked through the application instance, so no delete request is
            // started while offline.
            if (isNetworkAvailable(StickersApplication.mApplication))
                albumActivity.previewViewModel
                    .deleteAlbum(album.id)
                    .observe(
                        albumActivity, ResourceObserver.getObserver {
                            onLoading {
                                albumActivity.progressDialogHelper.showLoadingDialog(
                                    context = albumActivity
                                )
                            }
                            // The dialog is dismissed before the toast. Passing the album to
                            // notifyDeleteUnsubscribeStatus lets the activity react to the exact
                            // album that was removed.
                            onSuccess { _, message ->
                                albumActivity.progressDialogHelper.dismissProgressDialog()
                                toast(message.toString())
                                albumActivity.notifyDeleteUnsubscribeStatus(album)
                            }
                            onFailure { message, _ ->
                                albumActivity.progressDialogHelper.dismissProgressDialog()
                                // A null failure message only closes the loading dialog and shows
                                // no alert.
                                if (message != null) {
                                    showAlert(
                                        albumActivity,
                                        message,
                                        albumActivity.getString(R.string.ok_title)
                                    )
                                }
                            }
                        })
            else
                showAlert(
                    albumActivity,
                    albumActivity.getString(R.string.connect_lost_message),
                    albumActivity.getString(R.string.ok_title),
                    albumActivity.getString(R.string.connection_lost),
                    null,
                    null
                )
        }
    }
}
