/*
 * Handles every tap on a recommended trending album the same way: it shows the guest user alert
 * over the fragment's activity, whatever album or position was tapped.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.helper.showGuestUserAlert

class TrendingSelectionListener(private val fragment: HomeFragment) :
    AdapterTrending.RecommendedSelectionListener {
    override fun onRecommendSelected(
        recommededData: TrendingAlbum,
        position: Int,
        list: List<TrendingAlbum>
    ) {
        fragment.run {
            showGuestUserAlert(requireActivity())
        }
    }
}
