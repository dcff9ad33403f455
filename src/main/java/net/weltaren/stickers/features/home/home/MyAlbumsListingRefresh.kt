/*
 * Delays by delayInMillis, then refreshes the activity's myAlbumsListingFragment inside
 * Dispatchers.Main. This keeps the fragment update on the main thread even when the caller runs
 * elsewhere.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MyAlbumsListingRefresh(
    private val delayInMillis: Long,
    private val activity: HomeActivity
) {
    suspend fun refreshAfterDelay() {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            activity.myAlbumsListingFragment.refresh()
        }
    }
}
