/*
 * Fills the continue-playing row with a horizontal list once its data arrives, after closing the
 * progress dialog and the refresh spinner. An empty list removes the list and both text views,
 * while a null list leaves all the views as they were.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.store.model.ContinuePlayingData
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class ContinuePlayingSuccess(private val observer: ContinuePlayingObserver) :
    (List<ContinuePlayingData>?, String?) -> Unit {
    override operator fun invoke(continuePlayingList: List<ContinuePlayingData>?, msg: String?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        observer.fragment.requireView()
            .findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
        if (continuePlayingList != null) {
            if (continuePlayingList.isNotEmpty()) {

                // A new AdapterContinue and a horizontal, non-reversed LinearLayoutManager are set
                // on every successful load, so a refresh replaces the earlier adapter instead of
                // reusing it.
                observer.fragment.requireView().findViewById<RecyclerView>(R.id.continueRv).apply {
                    adapter =
                        AdapterContinue(continuePlayingList, observer.fragment.requireContext())
                    layoutManager =
                        LinearLayoutManager(
                            observer.fragment.requireContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                }
            } else {
                // Hiding all three views keeps the contiTv and seeAllTv texts from showing above
                // an empty row.
                observer.fragment.requireView().findViewById<RecyclerView>(R.id.continueRv).visibility = View.GONE
                observer.fragment.requireView().findViewById<CustomFontTextview>(R.id.contiTv).visibility = View.GONE
                observer.fragment.requireView().findViewById<CustomFontTextview>(R.id.seeAllTv).visibility = View.GONE
            }
        }
    }

}
