/*
 * Attaches the subscribe request's loading, success and failure handlers to its ResourceObserver,
 * each given this object and, through it, the preview activity.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class AlbumSubscriptionObserverSetup(val activity: AlbumPreviewActivity) : Function1<ResourceObserver<AlbumSubscription>, Unit> {
    override fun invoke(observer: ResourceObserver<AlbumSubscription>) {
        observer.onLoading(SubscribeLoadingLambda(this))
        observer.onSuccess(SubscribeSuccessLambda(this))
        observer.onFailure(SubscribeErrorLambda(this))
    }
}
