/*
 * Waits the given delay without blocking a thread, then refreshes the swap fragment's current view
 * on the main thread.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.refreshCurrentViewAfterDelay(delayInMillis: Long) {
    // If the coroutine is cancelled during the delay, no refresh happens.
    kotlinx.coroutines.delay(delayInMillis)
    withContext(Dispatchers.Main) {
        if (isSwapFragmentInitialized) {
            swapFragment.refreshCurrentView()
        }
    }
}
