/*
 * Waits the given delay, then has the activity's store fragment reload its coins balance.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedStoreCoinsRefresh(
    private val activity: HomeActivity,
    private val delayInMillis: Long
) {
    suspend fun run() {
        delay(delayInMillis)
        // The refresh runs on the main dispatcher, whatever context run() is called from.
        withContext(Dispatchers.Main) {
            activity.storeFragment.refreshCoinsBalance()
        }
    }
}
