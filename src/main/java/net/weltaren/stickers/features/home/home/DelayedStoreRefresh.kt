/*
 * Suspends for delayInMillis, then has the activity's store fragment reload itself on the main
 * thread.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedStoreRefresh(private val activity: HomeActivity, private val delayInMillis: Long) {
    suspend fun run() {
        delay(delayInMillis)
        // The fragment call is switched onto the main dispatcher.
        withContext(Dispatchers.Main) {
            activity.storeFragment.refresh()
        }
    }
}
