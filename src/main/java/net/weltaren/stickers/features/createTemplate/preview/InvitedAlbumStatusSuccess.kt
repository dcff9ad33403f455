/*
 * Handles the invited-album status by closing the progress dialog and, for a non-null status,
 * possibly storing it and switching the activity's pager to subscribe mode.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.preview.model.InviteAlbumStatus

internal class InvitedAlbumStatusSuccess(
    private val observer: InvitedAlbumStatusObserver
) : (InviteAlbumStatus?, String?) -> Unit {

    override fun invoke(albumStatus: InviteAlbumStatus?, successMessage: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        albumStatus?.let {
            if (albumStatus.canSubscribe == 1) {
                observer.activity.inviteAlbumStatus = albumStatus
            }

            // Reads the activity's stored status, not the new one: when canSubscribe is not 1, the
            // earlier stored value decides whether the pager switches.
            if (observer.activity.inviteAlbumStatus.isSubscribed == 1) {
                observer.activity.isPackMetaNeeded = true
                observer.activity.setUpPagerForSubscribe()
            }
        }
    }
}
