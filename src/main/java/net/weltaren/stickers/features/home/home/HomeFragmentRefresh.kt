/*
 * Waits delayInMillis, then calls refresh on the activity's homeFragment on the main thread.
 * Cancelling the calling coroutine during the wait skips the refresh.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HomeFragmentRefresh(
    private val delayInMillis: Long,
    private val activity: HomeActivity
) {
    suspend fun refreshAfterDelay() {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            activity.homeFragment.refresh()
        }
    }
}
