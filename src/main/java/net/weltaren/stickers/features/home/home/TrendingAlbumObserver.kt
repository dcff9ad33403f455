/*
 * Holds one trending album subscription's context: the fragment, the mutable list behind the
 * recommended albums row and the tapped position. Applied to a ResourceObserver, it registers
 * loading, success and failure callbacks that share these values, so the success handler removes
 * exactly that row.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class TrendingAlbumObserver(
    val fragment: HomeFragment,
    val currentList: MutableList<TrendingAlbum>,
    val position: Int
) :
    ((ResourceObserver<AlbumSubscription>) -> Unit) {
    override fun invoke(receiver: ResourceObserver<AlbumSubscription>) {
        receiver.apply {
            onLoading(TrendingAlbumLoadingCallback(this@TrendingAlbumObserver))
            onSuccess(TrendingAlbumSuccessCallback(this@TrendingAlbumObserver))
            onFailure(TrendingAlbumFailureCallback(this@TrendingAlbumObserver))
        }
    }
}
