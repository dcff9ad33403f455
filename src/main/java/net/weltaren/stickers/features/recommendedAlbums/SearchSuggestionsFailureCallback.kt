package net.weltaren.stickers.features.recommendedAlbums

import android.widget.ProgressBar
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Provides the callback to be invoked during failure state of search suggestions.
 * @param owner -  The Observer that owns the State.
 */
class SearchSuggestionsFailureCallback(private val owner: SearchSuggestionsObserver)
    : Function2<String?, Throwable?, Unit> {

    override fun invoke(error: String?, throwable: Throwable?) {

        // Hides the spinner before alerting; view!! throws once the fragment's view is gone.
        owner.fragment.view!!.findViewById<ProgressBar>(R.id.progressView).invisibleView()

        // A null error only hides the spinner, and throwable is never used.
        error?.let {

            showAlert(
                activity = owner.fragment.requireActivity(),
                message = it,
                positiveButton = owner.fragment.getString(R.string.ok_title)
            )
        }
    }
}
