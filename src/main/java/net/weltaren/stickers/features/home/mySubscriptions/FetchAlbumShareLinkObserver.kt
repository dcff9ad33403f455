/*
 * Wires a string resource observer to three handler objects, so fetching an album share link
 * drives progress, success and failure handling for the listing fragment.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import java.io.File

import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class FetchAlbumShareLinkObserver(private val fragment: MySubscriptionListingFragment,
                                  private val albumCoverImage:File?,
                                  private val mySubscribedAlbum:MySubscription):(ResourceObserver<String>) -> Unit {

    /**
     * Only the success handler receives the cover file and the subscription; the loading and
     * failure handlers get just the fragment.
     */
    override fun invoke(observable: ResourceObserver<String>) {
        observable.onLoading(ShowAlbumShareProgress(fragment))
        observable.onSuccess(AlbumShareLinkSuccess(fragment, albumCoverImage, mySubscribedAlbum))
        observable.onFailure(AlbumShareLinkFailure(fragment))

    }
}
