/*
 * Wires invite-link results to handlers: invoking it passes a loading, a success and a failure
 * handler, each holding this object so it can reach the activity.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.utilities.extensions.ResourceObserver

class InviteLinkObserver(
    val activity: AlbumPreviewActivity
): (ResourceObserver<String>)->Unit{

    override fun invoke(observer: ResourceObserver<String>) {
        observer.onLoading(InviteLinkLoading(this))
        observer.onSuccess(InviteLinkSuccess(this))
        observer.onFailure(InviteLinkFailure(this))
    }

}
