/*
 * Handles a failed trending-albums load. After a half-second delay it hides the pull-to-refresh
 * spinner on the main thread, and if a message is given it shows it in an alert with an OK button.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.showAlert

internal class TrendingAlbumsFailureHandler(private val observer: TrendingAlbumsObserver) :
    (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        // Hide the pull-to-refresh indicator on the main thread after a short delay
        observer.fragment.launch {
            delay(500)
            withContext(Dispatchers.Main) {
                // If the fragment's view is gone by the end of the delay, the safe calls skip
                // hiding the spinner.
                observer.fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            }
        }
        // This runs right away, so the alert appears before the spinner stops. A null message
        // shows no alert, and the Throwable is never read.
        if (message != null) {
            showAlert(observer.fragment.requireActivity(), message, observer.fragment.getString(R.string.ok_title))
        }
    }
}
