/*
 * Attaches the three share-link handlers to a ResourceObserver of String. Loading shows a progress
 * dialog, success shares the link or shows an alert, and failure shows an alert. Each handler
 * reaches the fragment, the cover image file and the album through this observer, so these are
 * public properties.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import java.io.File
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class FetchAlbumShareLinkObserver(val fragment: TrendingAlbumListingFragment,
                                           val albumCoverImage: File,
                                           val trendingAlbum: TrendingAlbum
)
    : (ResourceObserver<String>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<String>) {
        resourceObserver.apply {
            onLoading(FetchAlbumShareLinkLoading(this@FetchAlbumShareLinkObserver))
            onSuccess(FetchAlbumShareLinkSuccess(this@FetchAlbumShareLinkObserver))
            onFailure(FetchAlbumShareLinkFailure(this@FetchAlbumShareLinkObserver))
        }
    }
}
