/*
 * Shows a successfully loaded recommended list on the home fragment. It first closes the progress
 * dialog and the swipe-refresh indicator. For a non-empty list, it then binds a horizontal
 * AdapterRecommended to the recommended RecyclerView and shows it with its two text views. An
 * empty list hides all three views.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class RecommendedSuccessHandler(private val setup: RecommendedObserverSetup) : (List<RecommendedData>?, String?) -> Unit {
    override fun invoke(list: List<RecommendedData>?, s: String?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        val srlMainActivity = setup.fragment.requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The ?. skips hideProgress when no swipe-refresh layout is found; requireView still
        // throws if the fragment has no view.
        srlMainActivity?.hideProgress()
        // A null list leaves the section's visibility as it was, unlike an empty list, which hides
        // it.
        list?.let {
            if (it.isNotEmpty()) {
                val recommendedRv = setup.fragment.requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                // The adapter gets a new mutable copy of the list, so it does not share the
                // caller's list.
                recommendedRv.adapter = AdapterRecommended(setup.fragment.recommendSelectionListener, it.toMutableList(), setup.fragment.requireContext())
                recommendedRv.layoutManager = LinearLayoutManager(setup.fragment.requireContext(), RecyclerView.HORIZONTAL, false)
                recommendedRv.visibility = View.VISIBLE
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
