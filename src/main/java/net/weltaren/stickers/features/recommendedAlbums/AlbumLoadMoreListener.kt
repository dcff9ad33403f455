/*
 * Handles a load-more request for the recommended album list. With a network connection it asks
 * the fragment's trendingAlbumsViewModel for the next page; without one it shows a connection-lost
 * alert.
 */
package net.weltaren.stickers.features.recommendedAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * An OnLoadMoreListener for single requests.
 * @param fragment -  The Fragment that owns the ViewModel.
 */
class AlbumLoadMoreListener(private val fragment: RecommendedAlbumListingFragment)
    : OnLoadMoreListener {

    override fun onLoadMore() {

        // requireActivity throws if the fragment is not attached. Inside apply, this is the
        // activity that hosts the alert.
        fragment.requireActivity().apply {

            when(isNetworkAvailable(StickersApplication.mApplication)) {

                // Only this branch touches the ViewModel, so a request made while offline loads
                // nothing.
                true -> fragment.trendingAlbumsViewModel.loadMore()
                else -> {

                    // message, button text, title
                    showAlert(
                        this,
                        this.getString(R.string.connect_lost_message),
                        this.getString(R.string.ok_title),
                        this.getString(R.string.connection_lost),
                        null,
                        null)
                }
            }
        }
    }
}
