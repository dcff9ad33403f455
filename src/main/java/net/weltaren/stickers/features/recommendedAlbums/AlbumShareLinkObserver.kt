/*
 * Wires the three states of share-link generation to their callbacks and gives each one this
 * observer, so it can reach the fragment, the cover image file and the album. Loading shows a
 * progress dialog. Success and failure dismiss it, then share the link or show an alert.
 */
package net.weltaren.stickers.features.recommendedAlbums

import java.io.File
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * An Observer for the state of [TrendingAlbum] share-link generation.
 * @param fragment -  The Fragment that owns the ViewModel.
 */
class AlbumShareLinkObserver(
    val fragment: RecommendedAlbumListingFragment,
    val albumCoverImage: File?,
    val trendingAlbum: TrendingAlbum
)
    : Function1<ResourceObserver<String>, Unit> {

    override fun invoke(shareLinkResourceObserver: ResourceObserver<String>) {

        shareLinkResourceObserver.onLoading(state = AlbumShareLinkLoadingCallback(owner = this))
        shareLinkResourceObserver.onSuccess(action = AlbumShareLinkSuccessCallback(owner = this))
        shareLinkResourceObserver.onFailure(action = AlbumShareLinkFailureCallback(owner = this))
    }
}
