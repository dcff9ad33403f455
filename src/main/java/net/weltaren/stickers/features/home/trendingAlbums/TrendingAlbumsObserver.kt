/*
 * Routes a trending-albums load result to the fragment. Success goes to
 * TrendingAlbumsObserverCallback, and failure goes to TrendingAlbumsFailureHandler, which reaches
 * the fragment through this observer.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import java.util.ArrayList

import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class TrendingAlbumsObserver(val fragment: TrendingAlbumListingFragment) :
    (ResourceObserver<ArrayList<TrendingAlbum>>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<ArrayList<TrendingAlbum>>) {
        resourceObserver.onSuccess(TrendingAlbumsObserverCallback(fragment))
        // The failure handler is given this observer rather than the fragment, and reads fragment
        // from it.
        resourceObserver.onFailure(TrendingAlbumsFailureHandler(this))
    }
}
