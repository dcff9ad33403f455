/*
 * Shows a successfully loaded trending-albums list on the home fragment. It closes the progress
 * dialog and the swipe-refresh indicator. For a non-empty list, it binds a horizontal
 * AdapterTrending to the recommended RecyclerView and shows it with both text views. An empty list
 * hides the three views.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class TrendingAlbumsSuccessHandler(private val setup: TrendingAlbumsObserverSetup) : (ArrayList<TrendingAlbum>?, String?) -> Unit {
    override fun invoke(list: ArrayList<TrendingAlbum>?, s: String?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        val srlMainActivity = setup.fragment.requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Skipped when the layout lookup returns null; requireView still throws when the
        // fragment's view is gone.
        srlMainActivity?.hideProgress()
        // With a null list nothing changes, so whatever the section showed before stays visible.
        list?.let {
            if (it.isNotEmpty()) {
                // Trending albums are shown in the same slot as the recommended ones
                setup.fragment.requireView().findViewById<RecyclerView>(R.id.recommendedRv).apply {
                    // Unlike AdapterRecommended, this adapter gets no context, only the listener
                    // and a mutable copy of the albums.
                    adapter = AdapterTrending(setup.fragment.tredingSelectionListener,it.toMutableList())
                    layoutManager = LinearLayoutManager(setup.fragment.requireContext(), RecyclerView.HORIZONTAL, false)
                    visibility = View.VISIBLE
                }
                setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedTv).visibility = View.VISIBLE
                setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv).visibility = View.VISIBLE
            } else {
                setup.fragment.requireView().findViewById<RecyclerView>(R.id.recommendedRv).visibility = View.GONE
                setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedTv).visibility = View.GONE
                setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv).visibility = View.GONE
            }
        }
    }
}
