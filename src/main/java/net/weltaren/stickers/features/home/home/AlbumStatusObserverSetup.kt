/*
 * Wires an album status observer to its success and failure handlers, passing itself so both
 * handlers can reach the activity and the album id.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.createTemplate.preview.model.InviteAlbumStatus
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class AlbumStatusObserverSetup(val activity: HomeActivity, val albumId: String) : (ResourceObserver<InviteAlbumStatus>) -> Unit {

    override fun invoke(observer: ResourceObserver<InviteAlbumStatus>) {
        observer.onSuccess(AlbumStatusSuccessHandler(this))
        observer.onFailure(AlbumStatusFailureHandler(this))
    }

}
