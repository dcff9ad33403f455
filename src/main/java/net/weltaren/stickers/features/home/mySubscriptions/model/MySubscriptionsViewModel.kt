/*
 * Exposes album, subscription, store and purchase data to the home screens as LiveData, mostly by
 * passing each call straight to Repository. Two PagedLiveData holders keep paging state between
 * calls. Trending albums use one holder, and both subscription listings share the other. Each
 * holder fetches pages of 10 through a lambda that receives the page number. loadMore advances
 * only the subscription holder. buyPack is the one method that reshapes a result, sending each
 * purchase response through insertSystemTimeDifferenceForPacket.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.features.home.store.model.BannerData
import net.weltaren.stickers.features.home.store.model.ContinuePlayingData
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.features.home.store.model.WhatsHappeningData
import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.extensions.insertSystemTimeDifferenceForPacket
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class MySubscriptionsViewModel : ViewModel() {

    /**
     * Paged data for subscriptions
     * */
    private val subscriptionsData = PagedLiveData<Resource<ArrayList<MySubscription>>>()

    /**
     * Paged data for Trending Albums
     * */
    private val trendingAlbumsData = PagedLiveData<Resource<ArrayList<TrendingAlbum>>>()

    /**
     * Observable Live Data for Trending Albums
     * */
    fun getTrendingAlbums(searchString: String? = ""): LiveData<Resource<ArrayList<TrendingAlbum>>> {
        // PagedLiveData hands the page number to this lambda, and the page size is fixed at 10.
        // searchString is passed on as given, so an explicit null stays null rather than becoming
        // the empty default.
        return trendingAlbumsData.getData { page ->
            Repository.getTrendingAlbums(
                10,
                page,
                searchString
            )
        }
    }

    /**
     * Observable Live Data for My Subscriptions.
     * */
    fun getSubscriptions(
        searchString: String? = "",
        listingType: SubscriptionAlbumsListingType = SubscriptionAlbumsListingType.SUBSCRIBE
    ): LiveData<Resource<ArrayList<MySubscription>>> {
        // Writes into the same subscriptionsData holder as getcontinuePlayingDetailsSubscriptions,
        // so the two listings share one paging state and one loadMore.
        return subscriptionsData.getData { page ->
            Repository.getSubscriptions(10, page, searchString, listingType)
        }
    }

    /**
     * Get search suggestions for subscriptions.
     * */
    fun getSearchSuggestions(searchString: String): LiveData<Resource<List<SearchSuggestion>>> {
        return Repository.getTrendingSearchSuggestions(searchString)
    }

    /**
     * Load more subscriptions
     * */

    internal fun loadMore() {
        // Only subscriptionsData is advanced; getTrendingAlbums has no load-more call in this
        // class.
        subscriptionsData.loadMore()
    }
    fun shareAlbum(albumID: Int) : LiveData<Resource<String>>{
        return Repository.albumShare(albumID)
    }

    fun whatHappeningNow( ) : LiveData<Resource<WhatsHappeningData>>{
        return Repository.getWhatHappeningData()
    }

    fun bannerDetails( ) : LiveData<Resource<BannerData>>{
        return Repository.bannderData()
    }

    fun continuePlayingDetails(  searchString: String? = "",listingType: SubscriptionAlbumsListingType = SubscriptionAlbumsListingType.SUBSCRIBE  ) : LiveData<Resource<List<ContinuePlayingData>>>{
        return Repository.continuePlayingData(searchString ,listingType)
    }

    fun recommendedDetails( ) : LiveData<Resource<List<RecommendedData>>>{
        return Repository.recommendedData()
    }


    /**
     * Subscribe to Album
     * **/
    fun subscribeToAlbum(trendingAlbumId: Int): LiveData<Resource<AlbumSubscription>> {
        return Repository.subscribeToAlbum(trendingAlbumId)
    }

    fun buyPack(id: String?):LiveData<Resource<Packet>> {
        // For each purchase result, switchMap observes the LiveData returned by
        // insertSystemTimeDifferenceForPacket and drops the previous one when a new result
        // arrives. Observers therefore see the Packet only after that extension has processed it.
        return  Transformations.switchMap(Repository.buyPack(id)) {
            insertSystemTimeDifferenceForPacket(it)
        }
    }

    fun getcontinuePlayingDetailsSubscriptions(
        searchString: String? = "",
        listingType: SubscriptionAlbumsListingType = SubscriptionAlbumsListingType.SUBSCRIBE
    ): LiveData<Resource<ArrayList<MySubscription>>> {
        // Uses the same 10-item paging and the same holder as getSubscriptions, but each page
        // comes from Repository.getContinueSubscriptions.
        return subscriptionsData.getData { page ->
            Repository.getContinueSubscriptions(10, page, searchString, listingType)
        }
    }


}
