/*
 * Reacts to each state of the save-album request for PageHandlingActivity. Loading shows the
 * activity's progress dialog. Success dismisses the dialog and posts a save event with the album's
 * status, name, id, counts and the current progress bar value. For a normal save, success also
 * opens a bottom sheet with the next steps. Failure dismisses the dialog, hides the presenter
 * view's progress and shows the error message when one is given.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.widget.ProgressBar
import com.google.gson.JsonObject
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.postSaveAlbumEvent

internal class SaveAlbumApiObserver(
    private val album: Album,
    private val activity: PageHandlingActivity,
    private val requestBody: JsonObject,
    private val schemaBody: JsonObject,
    private val isRejectedSave: Boolean
) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(it: ResourceObserver<Unit>) {
        it.onLoading {
            activity.progressDialogHelper.showLoadingDialog(activity)
        }

        it.onSuccess { _, _ ->
            activity.progressDialogHelper.dismissProgressDialog()

            // The last argument comes from the on-screen progress bar at the moment of success,
            // not from the album.
            postSaveAlbumEvent(
                album.status,
                album.name,
                album.id,
                album.stickers_count,
                album.pages_count,
                activity.findViewById<ProgressBar>(R.id.progressbar).progress
            )
            // A rejected-album save skips the bottom sheet, so only the dialog dismissal and the
            // event happen.
            if (!isRejectedSave) {
                val listItem = ArrayList<BottomActionSheetItem>()
                listItem.add(
                    BottomActionSheetItem(
                        0,
                        activity.getString(R.string.alert_create_pack)
                    )
                )
                listItem.add(
                    BottomActionSheetItem(
                        0,
                        activity.getString(R.string.alert_go_home)
                    )
                )
                listItem.add(
                    BottomActionSheetItem(
                        0,
                        activity.getString(R.string.alert_preview)
                    )
                )
                // The sheet lists the items in the order they were added: create pack, go home,
                // preview. Each one has 0 as its first value.
                openBottomSheet(
                    activity,
                    listItem,
                    activity,
                    activity.getString(R.string.alert_album_saved)
                )
            }
        }

        it.onFailure { message, _ ->
            activity.progressDialogHelper.dismissProgressDialog()
            // The view may be null, in which case hideProgress is skipped; the alert below appears
            // only when message is non-null.
            val view = activity.presenter.view
            view?.hideProgress()

            message?.let {
                showAlert(
                    activity,
                    message,
                    activity.getString(R.string.ok_title)
                )
            }
        }
    }
}
