/*
 * Supplies the TrendingAlbumsViewModel for a fragment on demand. ViewModelProviders.of scopes it
 * to that fragment, so repeated calls return the same instance while the fragment lives.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbumsViewModel

internal class TrendingAlbumListingFragmentLazyViewModel(private val fragment: Fragment) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(fragment).get(TrendingAlbumsViewModel::class.java)
    }
}
