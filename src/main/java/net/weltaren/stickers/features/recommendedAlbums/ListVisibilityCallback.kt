package net.weltaren.stickers.features.recommendedAlbums

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView

class ListVisibilityCallback(private val fragment: RecommendedAlbumListingFragment) :
    (ListVisibleCallback) -> Unit {
    /**
     * Switches between the list and the empty state; exactly one of the two frames is visible
     * after either branch.
     */
    override fun invoke(callback: ListVisibleCallback) {
        // This runs before the adapter appends the page, so it tells whether the list was empty.
        val wasEmpty = fragment.trendingAlbumsAdapter.itemCount == 0
        callback.onShowList {
            with(fragment) {
                view!!.findViewById<RelativeLayout>(R.id.emptyFrame).goneView()
                view!!.findViewById<LinearLayout>(R.id.listFrame).visibleView()
                // The load-more listener is attached again each time the list is shown, tying
                // paging to the current recycler view.
                trendingAlbumsAdapter.setUpLoadMoreListener(
                    view!!.findViewById<RecyclerView>(R.id.trendingAlbumsRecyclerView),
                    albumLoadMoreListener
                )
                // Scrolling to the top makes a refreshed list start from its first item; pages
                // added later keep the current position.
                if (wasEmpty) view!!.findViewById<RecyclerView>(R.id.trendingAlbumsRecyclerView)
                    .smoothScrollToPosition(0)
            }
        }
        callback.onShowEmptyState {
            with(fragment) {
                view!!.findViewById<LinearLayout>(R.id.listFrame).goneView()
                view!!.findViewById<RelativeLayout>(R.id.emptyFrame).visibleView()
            }
        }
    }
}
