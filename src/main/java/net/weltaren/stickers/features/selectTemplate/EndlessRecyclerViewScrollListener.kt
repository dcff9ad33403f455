package net.weltaren.stickers.features.selectTemplate

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private var visibleThreshold = 5

    // The current offset index of data you have loaded
    private var currentPage = 0

    // The total number of items in the dataset after the last load
    private var previousTotalItemCount = 0

    // True if we are still waiting for the last set of data to load.
    private var loading = true

    private var mLayoutManager: RecyclerView.LayoutManager? = null

    constructor(layoutManager: androidx.recyclerview.widget.GridLayoutManager) {
        mLayoutManager = layoutManager
        // Threshold counts items, so it is scaled by columns: with 3 spans the 5-row threshold
        // becomes 15 items.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: androidx.recyclerview.widget.LinearLayoutManager) {
        mLayoutManager = layoutManager
    }

    constructor(layoutManager: androidx.recyclerview.widget.StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * Returns the largest position over all spans. An empty array gives 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        // Throws if no constructor set the manager, but every constructor sets it.
        val totalItemCount = mLayoutManager!!.itemCount

        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
        } else if (mLayoutManager is LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so grid managers take this branch and
            // the grid branch below is never reached.
            lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        }

        // If the total item count is smaller than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // A shrunk list restarts paging from page 0. Loading is forced back on only when the
            // list is empty, so the next growth is taken as a finished load.
            currentPage = 0
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && totalItemCount > previousTotalItemCount) {
            // Any growth in item count while loading counts as the end of that load, even if only
            // part of a page arrived.
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // With 20 items, last visible 8 and threshold 15, 8 + 15 > 20 fires page 1. Loading
            // then stays true until the count grows, so one load fires per page.
            currentPage++
            onLoadMore(currentPage, totalItemCount)
            loading = true
        }
    }


    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}
