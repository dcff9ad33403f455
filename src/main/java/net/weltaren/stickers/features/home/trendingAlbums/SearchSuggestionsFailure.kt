/*
 * Handles a failed search-suggestion request. It hides the progress bar in the fragment's view and
 * shows an alert when the message is not null; the throwable is ignored.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.widget.ProgressBar
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.showAlert

internal class SearchSuggestionsFailure(private val observer: SearchSuggestionsObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, throwable: Throwable?) {
        // The fragment's view is dereferenced with !!, so it must still exist.
        val progressView: ProgressBar = observer.fragment.view!!.findViewById(R.id.progressView)
        progressView.invisibleView()
        message?.let { showAlert(observer.fragment.requireActivity(), message, observer.fragment.getString(R.string.ok_title)) }
    }
}
