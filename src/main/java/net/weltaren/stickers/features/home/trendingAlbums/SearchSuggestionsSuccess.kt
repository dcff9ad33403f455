/*
 * Handles loaded search suggestions by hiding the progress bar and passing their names to the
 * fragment's autocomplete adapter.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.widget.ProgressBar
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.utilities.extensions.invisibleView

internal class SearchSuggestionsSuccess(private val observer: SearchSuggestionsObserver) :
        (List<SearchSuggestion>?, String?) -> Unit {
    override fun invoke(result: List<SearchSuggestion>?, message: String?) {
        val progressView: ProgressBar = observer.fragment.view!!.findViewById(R.id.progressView)
        progressView.invisibleView()

        val suggestions: MutableList<String> = mutableListOf()
        // With a null result the adapter is left untouched, while an empty list sets empty data.
        // Every suggestion needs a non-null name, and two suggestions give two strings in the same
        // order.
        result?.let {
            it.forEach { suggestion ->
                suggestions.add(suggestion.name!!)
            }
            observer.fragment.suggestionsAutoCompleteAdapter.setData(suggestions)
        }
    }
}
