/*
 * Shows a price table, fetched through UserProfileViewModel, in a list that pull-to-refresh
 * reloads. Once the view exists, it hides the search bar and starts the first fetch, and each
 * swipe starts another. Each fetch observes a resource stream: loading shows a progress dialog,
 * and success fills the recycler view and the currency header. Both success and failure stop the
 * refresh spinner and dismiss the dialog.
 */
package net.weltaren.stickers.features.createAlbum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.home.home.AdaptePrices
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.pdfPurchase.model.PriceListing
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class PriceListingFragment : BaseFragmentWithJob() {
    /**
     * Created lazily on the first fetch and scoped to this fragment, so it outlives configuration
     * changes.
     */
    private val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }
    val progressDialogHelpers: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prices_listing, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.GONE
        getAlbumPricingList()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayouts)
            .setOnRefreshListener {
                getAlbumPricingList()
            }
    }

    private fun getAlbumPricingList() {
        // Each call adds an observer to the LiveData returned by the call; the observer is tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed.
        userViewModel.getAlbumPricingTabelsList().observe(viewLifecycleOwner, ResourceObserver.getObserver<ArrayList<PriceListing>> {

            onLoading {
                progressDialogHelpers.showProgressDialog(requireContext(), "")            }
            onSuccess { data, _ ->
                requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayouts)?.run{hideProgress()}
                progressDialogHelpers.dismissProgressDialog()
                requireView().findViewById<RecyclerView>(R.id.trendingAlbumsRecyclerView).apply {
                    // A null list leaves the adapter null and the list empty; a non-null list is
                    // copied into a mutable list for AdaptePrices.
                    adapter = data?.toMutableList()?.let { AdaptePrices( it) }
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                }
                // The header uses the first entry's currency symbol, so "€" gives "<price_cap
                // text> (€)"; an empty or null list leaves the header unchanged.
                val signalCode = data?.getOrNull(0)?.currencySymbol
                if (signalCode!= null) requireView().findViewById<CustomFontTextview>(R.id.currencyTv).text =
                    "${getString(R.string.price_cap)} (${signalCode})"
                LogUtil.info("pricing listing","$data")
            }
            // Failure only clears the progress indicators; the previous list and header stay as
            // they were.
            onFailure{ _, _ ->
                requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayouts)?.run{hideProgress()}
                progressDialogHelpers.dismissProgressDialog()

            }
        }
        )
    }
}
