package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.refreshIgotAfterDelay(delayInMillis: Long) {
    kotlinx.coroutines.delay(delayInMillis)
    withContext(Dispatchers.Main) {
        // The fragment is a lateinit property; touching it before assignment would throw, so the
        // refresh is skipped instead.
        if (this@refreshIgotAfterDelay::swapFragment.isInitialized) {
            swapFragment.refreshIgot()
        }
    }
}
