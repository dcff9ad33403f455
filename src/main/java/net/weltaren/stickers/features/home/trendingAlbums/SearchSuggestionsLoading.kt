/*
 * Makes the progress bar in the fragment's view visible while suggestions load; the success and
 * failure handlers hide it again.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.widget.ProgressBar
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.visibleView

internal class SearchSuggestionsLoading(private val observer: SearchSuggestionsObserver) : () -> Unit {
    override fun invoke() {
        val progressView: ProgressBar = observer.fragment.view!!.findViewById(R.id.progressView)
        progressView.visibleView()
    }
}
