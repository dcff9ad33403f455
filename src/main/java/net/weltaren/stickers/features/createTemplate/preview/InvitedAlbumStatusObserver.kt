/*
 * Passes only a success and a failure handler for the invited-album status request, each holding
 * this object to reach the activity. No loading handler is passed, so nothing here opens a dialog.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.preview.model.InviteAlbumStatus
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class InvitedAlbumStatusObserver(
    val activity: AlbumPreviewActivity
): (ResourceObserver<InviteAlbumStatus>)->Unit{

    override fun invoke(observer: ResourceObserver<InviteAlbumStatus>) {
        observer.onSuccess(InvitedAlbumStatusSuccess(this))
        observer.onFailure(InvitedAlbumStatusFailure(this))
    }

}
