/*
 * Wires the fragment's album subscription request to its handlers. Applied to a ResourceObserver,
 * it registers the loading, success and failure callbacks, and each callback is built around the
 * same fragment.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class SubscribeToAlbumObserver(val fragment: HomeFragment) :
    ((ResourceObserver<AlbumSubscription>) -> Unit) {
    override fun invoke(receiver: ResourceObserver<AlbumSubscription>) {
        receiver.apply {
            onLoading(SubscribeLoadingCallback(fragment))
            onSuccess(SubscribeSuccessCallback(fragment))
            onFailure(SubscribeFailureCallback(fragment))
        }
    }
}
