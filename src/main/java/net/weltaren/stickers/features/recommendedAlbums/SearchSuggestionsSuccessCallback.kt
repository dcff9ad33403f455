package net.weltaren.stickers.features.recommendedAlbums

import android.widget.ProgressBar
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.utilities.extensions.invisibleView

/**
 * Provides the callback to be invoked during success state of search suggestions.
 * @param owner -  The Observer that owns the State.
 */
class SearchSuggestionsSuccessCallback(private val owner: SearchSuggestionsObserver)
    : Function2<List<SearchSuggestion>?, String?, Unit> {

    override fun invoke(results: List<SearchSuggestion>?, status: String?) {

        owner.fragment.view!!.findViewById<ProgressBar>(R.id.progressView).invisibleView()

        // Null results leave the adapter untouched, while an empty list replaces its data with
        // nothing.
        val data = arrayListOf<String>()

        results?.apply {

            // Every suggestion must carry a name, or name!! throws.
            forEach { value -> data.add(value.name!!) }

            owner.fragment.suggestionsAutoCompleteAdapter.setData(list = data)
        }
    }
}
