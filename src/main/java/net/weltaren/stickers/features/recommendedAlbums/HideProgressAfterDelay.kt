/*
 * Waits the given milliseconds, then on the main dispatcher looks up the fragment's
 * SwipeRefreshLayout and calls hideProgress on it.
 */
package net.weltaren.stickers.features.recommendedAlbums

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.hideProgress

suspend fun RecommendedAlbumListingFragment.hideProgressAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)

    // Views may only be touched on the main thread.
    withContext(Dispatchers.Main) {
        val swipeRefreshLayout =
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        swipeRefreshLayout?.hideProgress()
    }
}
