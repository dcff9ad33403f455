/*
 * ViewModel that forwards album queries to Repository and hands back LiveData of Resource results.
 * Album lists go through one shared PagedLiveData, which receives a loader lambda from either list
 * getter and is advanced by loadMore. Suggestions, subscription changes and sharing call
 * Repository directly with no paging.
 */
package net.weltaren.stickers.features.home.trendingAlbums.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class TrendingAlbumsViewModel : ViewModel() {
    /**
     * Shared by both list getters, so loadMore acts on this one instance whichever getter the
     * screen used.
     */
    private val trendingAlbumsData = PagedLiveData<Resource<ArrayList<TrendingAlbum>>>()

    // Each page requests 10 albums
    fun getTrendingAlbums(searchString: String = ""): LiveData<Resource<ArrayList<TrendingAlbum>>> = trendingAlbumsData.getData { it->
        Repository.getTrendingAlbums(10, it, searchString)

    }

    /**
     * Uses the same page size of 10 as the trending list; the country and genre filters may be
     * null and are passed through as given.
     */
    fun getRecommendedAlbums(searchString: String = "", selectedCountry: Int?, selectedGenre: Int?): LiveData<Resource<ArrayList<TrendingAlbum>>> = trendingAlbumsData.getData { it->
        Repository.getrecommendedAlbums(10, it, searchString, selectedCountry, selectedGenre)
    }


    internal fun loadMore() {
        trendingAlbumsData.loadMore()
    }

    fun getSearchSuggestions(searchString: String): LiveData<Resource<List<SearchSuggestion>>> =
            Repository.getTrendingSearchSuggestions(searchString)

    fun getRecommendedSearchSuggestions(searchString: String, selectedCountry: Int?, selectedGenre: Int?): LiveData<Resource<List<SearchSuggestion>>> =
            Repository.getRecommendSearchSuggestions(searchString, selectedCountry, selectedGenre)

    fun subscribeToAlbum(trendingAlbumId: Int): LiveData<Resource<AlbumSubscription>> = Repository.subscribeToAlbum(trendingAlbumId)

    fun unsubscribeToAlbum(trendingAlbumId: Int): LiveData<Resource<Unit>> = Repository.unsubscribeToAlbum(trendingAlbumId)

    fun shareAlbum(albumID: Int): LiveData<Resource<String>> = Repository.albumShare(albumID)
}
