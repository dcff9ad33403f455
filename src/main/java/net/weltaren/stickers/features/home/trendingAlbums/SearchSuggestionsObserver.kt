/*
 * Attaches the search-suggestion handlers to a ResourceObserver of a suggestion list. Loading
 * shows the progress bar, success fills the autocomplete adapter, and failure hides the bar and
 * shows an alert. The handlers reach the fragment through the public fragment property.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class SearchSuggestionsObserver(
        val fragment: TrendingAlbumListingFragment)
    : (ResourceObserver<List<SearchSuggestion>>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<List<SearchSuggestion>>) {
        resourceObserver.apply {
            onLoading(SearchSuggestionsLoading(this@SearchSuggestionsObserver))
            onSuccess(SearchSuggestionsSuccess(this@SearchSuggestionsObserver))
            onFailure(SearchSuggestionsFailure(this@SearchSuggestionsObserver))
        }
    }
}
