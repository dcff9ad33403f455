/*
 * Waits the given delay without blocking, then calls refreshIgot on the swap fragment on the main
 * thread, but only if its initialized flag is true.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.refreshIgotAfterDelayForCongratulations(delayInMillis: Long) {
    kotlinx.coroutines.delay(delayInMillis)
    withContext(Dispatchers.Main) {
        if (isSwapFragmentInitialized) {
            swapFragment.refreshIgot()
        }
    }
}
