package net.weltaren.stickers.features.recommendedAlbums

import android.widget.ProgressBar
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.visibleView

/**
 * Provides the callback to be invoked during loading state of search suggestions.
 * @param owner -  The Observer that owns the State.
 */
class SearchSuggestionsLoadingCallback(private val owner: SearchSuggestionsObserver)
    : Function0<Unit> {

    override fun invoke() {

        // view!! throws if this runs after the fragment's view has been destroyed.
        owner.fragment.view!!.findViewById<ProgressBar>(R.id.progressView).visibleView()
    }
}
