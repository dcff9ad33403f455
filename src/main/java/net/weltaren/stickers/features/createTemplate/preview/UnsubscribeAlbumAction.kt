/*
 * Handles the answer to the unsubscribe confirmation: only a confirmed answer proceeds, and only
 * with a network connection; otherwise a connection-lost alert is shown. While the request loads,
 * the activity's progress dialog shows. On success the dialog closes and
 * notifyDeleteUnsubscribeStatus returns the album as left and finishes the activity; then an
 * analytics event is posted and refresh broadcasts go to the home, store and both swap screens. On
 * failure the dialog closes and the server's message, if any, is shown.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.upshot.UpshotAlbumSubscriptionAction
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.postAlbumSubscriptionEvent

/**
 * Invoked with the confirmation dialog's answer.
 */
class UnsubscribeAlbumAction(private val activity: AlbumPreviewActivity) : Function1<Boolean, Unit> {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                Repository.unsubscribeToAlbum(activity.album.id)
                    .observe(activity, ResourceObserver.getObserver {

                        this.onLoading {
                            activity.progressDialogHelper.showLoadingDialog(activity)
                        }
                        this.onSuccess { data, message ->
                            activity.progressDialogHelper.dismissProgressDialog()
                            // notifyDeleteUnsubscribeStatus calls finish(), but the rest of this
                            // block still runs, so the event and the broadcasts are sent after the
                            // finish request.
                            activity.notifyDeleteUnsubscribeStatus(activity.album)
                            postAlbumSubscriptionEvent(
                                activity.album.id,
                                activity.album.name.toString(),
                                UpshotAlbumType.B2C.name,
                                UpshotAlbumSubscriptionAction.UnSubscribe
                            )

                            sendRefreshBroadCast(
                                RefreshTags.HOME,
                                RefreshTags.STORE,
                                RefreshTags.SWAP_IOFFERED,
                                RefreshTags.SWAP_IGOT

                            )
                        }
                        this.onFailure { msg, type ->
                            activity.progressDialogHelper.dismissProgressDialog()
                            // With no message, the dialog simply closes and no alert appears.
                            if (msg != null)
                                activity.showAlert(
                                    msg, activity.getString(R.string.ok_title))
                        }
                    })
            } else
                activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }
}
