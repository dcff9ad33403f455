/*
 * Handles a load-more request from the trending album list. When the application reports an
 * available network, it asks the fragment's view model to load the next page. Otherwise it shows a
 * connection-lost alert on the fragment's activity and loads nothing.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

internal class AlbumLoadMoreListener(private val fragment: TrendingAlbumListingFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        with(fragment.requireActivity()) {
            if (StickersApplication.mApplication.isNetworkAvailable()) {
                fragment.trendingAlbumsViewModel.loadMore()
            } else {
                showAlert(this, getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost), null, null)
            }
        }
    }
}
