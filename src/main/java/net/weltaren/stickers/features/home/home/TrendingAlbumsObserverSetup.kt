/*
 * Attaches the trending-albums success and failure handlers to a ResourceObserver of album lists,
 * handing itself to each so both act on the same HomeFragment.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class TrendingAlbumsObserverSetup(val fragment: HomeFragment, private val searchString: String) : (ResourceObserver<ArrayList<TrendingAlbum>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<TrendingAlbum>>) {
        observer.onSuccess(TrendingAlbumsSuccessHandler(this))
        observer.onFailure(TrendingAlbumsFailureHandler(this))
    }
}
