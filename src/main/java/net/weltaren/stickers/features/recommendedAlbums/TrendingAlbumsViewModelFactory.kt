package net.weltaren.stickers.features.recommendedAlbums

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbumsViewModel

/**
 * Supplies the fragment's TrendingAlbumsViewModel on demand.
 */
class TrendingAlbumsViewModelFactory(private val fragment: Fragment)
    : Function0<TrendingAlbumsViewModel> {

     /**
      * ViewModelProviders scopes the instance to the fragment, so repeated calls return the same
      * ViewModel while that fragment's ViewModel store is kept.
      */
     override fun invoke() : TrendingAlbumsViewModel = ViewModelProviders.of(fragment).get(TrendingAlbumsViewModel::class.java)
}
