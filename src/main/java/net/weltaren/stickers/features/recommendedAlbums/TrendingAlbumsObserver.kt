/*
 * Ends a trending-album load for the recommended listing fragment, whatever the outcome. On both
 * success and failure it waits 500 ms, then hides the swipe-refresh spinner on the main thread.
 * Success hands the list to the fragment's adapter, and failure shows the error message in an
 * alert.
 */
package net.weltaren.stickers.features.recommendedAlbums

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.showAlert

internal class TrendingAlbumsObserver(private val fragment: RecommendedAlbumListingFragment) :
    (ResourceObserver<ArrayList<TrendingAlbum>>) -> Unit {

    override fun invoke(observer: ResourceObserver<ArrayList<TrendingAlbum>>) {
        observer.onSuccess { list, message ->
            // Hide the refresh indicator on the main thread after a short delay
            fragment.launch {
                delay(500)
                withContext(Dispatchers.Main){
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                }
            }
            // The list goes to the adapter together with a callback from ListVisibleCallback.get,
            // built around a ListVisibilityCallback that wraps the fragment.
            fragment.trendingAlbumsAdapter.addData(list,ListVisibleCallback.get(ListVisibilityCallback(fragment)))
        }
        // Failure hides the spinner with the same 500 ms delay, so a pull-to-refresh gesture ends
        // on both outcomes.
        observer.onFailure { message, error ->
            fragment.launch {
                delay(500)
                withContext(Dispatchers.Main){
                    fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                }
            }
            // A null message shows no alert, but the spinner is still hidden.
            message?.let {
                fragment.requireActivity().showAlert(it,
                    fragment.getString(R.string.ok_title)
                )
            }
        }
    }
}
