/*
 * Suspends for the given delay, then on the main thread calls refreshIgot, skipping it if
 * swapFragment is uninitialized.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun HomeActivity.refreshIgotAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        if (isSwapFragmentInitialized) swapFragment.refreshIgot()
    }
}
