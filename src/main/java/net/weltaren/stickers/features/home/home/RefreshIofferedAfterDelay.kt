/*
 * Suspends for delayInMillis, then switches to the main thread and calls refreshIoffered only when
 * swapFragment is initialized.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun HomeActivity.refreshIofferedAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)
    // The fragment call runs on Dispatchers.Main, whatever thread resumed after the delay.
    withContext(Dispatchers.Main) {
        if (isSwapFragmentInitialized) swapFragment.refreshIoffered()
    }
}
