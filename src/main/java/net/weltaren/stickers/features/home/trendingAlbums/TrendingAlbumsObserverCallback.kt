/*
 * Handles a page of trending albums delivered to the listing fragment. It hides the swipe-refresh
 * spinner after a short delay, appends the page to the adapter and switches between the list frame
 * and the empty-state frame through a ListVisibleCallback.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.visibleView

class TrendingAlbumsObserverCallback(val fragment: TrendingAlbumListingFragment): (ArrayList<TrendingAlbum>?, String?) -> Unit {
    override fun invoke(array: ArrayList<TrendingAlbum>?, errorMessage: String?) {
        fragment.launch {
            // The spinner is hidden 500 ms later on the main dispatcher, so it stays visible
            // briefly even when results come back at once. This runs in its own coroutine and does
            // not hold up the adapter update below.
            delay(500)
            withContext(Dispatchers.Main){
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            }
        }
        // Read before addData changes the count. For example, an adapter with 0 items that
        // receives 20 gives true, so the scroll to the top runs. A later page added onto 20 items
        // gives false.
        val wasEmpty = fragment.trendingAlbumsAdapter.itemCount == 0
        fragment.trendingAlbumsAdapter.addData(array, ListVisibleCallback.get { onShowList { fragment.requireView().findViewById<RelativeLayout>(R.id.emptyFrame).goneView()
            fragment.requireView().findViewById<LinearLayout>(R.id.listFrame).visibleView()
            // The load-more listener is attached only when a list is shown, and scrolling to the
            // top makes fresh results start at the first item; pages added later keep the
            // current position.
            fragment.trendingAlbumsAdapter.setUpLoadMoreListener(fragment.requireView().findViewById(R.id.trendingAlbumsRecyclerView), fragment.albumLoadMoreListener)
            if (wasEmpty) fragment.requireView().findViewById<RecyclerView>(R.id.trendingAlbumsRecyclerView).smoothScrollToPosition(0)
        }
            // This branch is the reverse of onShowList: the list frame leaves the layout and the
            // empty frame becomes visible.
            onShowEmptyState { fragment.requireView().findViewById<LinearLayout>(R.id.listFrame).goneView()
                fragment.requireView().findViewById<RelativeLayout>(R.id.emptyFrame).visibleView() }
        })
    }
}
