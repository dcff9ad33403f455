package net.weltaren.stickers.features.recommendedAlbums

import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * An Observer for the state of search suggestions.
 * @param fragment -  The Fragment that owns the ViewModel.
 */
class SearchSuggestionsObserver(val fragment: RecommendedAlbumListingFragment)
    : Function1<ResourceObserver<List<SearchSuggestion>>, Unit> {

    /**
     * Registers loading, success and failure handlers, each reaching the fragment through this
     * observer.
     */
    override fun invoke(suggestionsResourceObserver: ResourceObserver<List<SearchSuggestion>>) {

        suggestionsResourceObserver.onLoading(state = SearchSuggestionsLoadingCallback(owner = this))
        suggestionsResourceObserver.onSuccess(action = SearchSuggestionsSuccessCallback(owner = this))
        suggestionsResourceObserver.onFailure(action = SearchSuggestionsFailureCallback(owner = this))
    }
}
