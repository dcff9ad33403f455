package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.refreshCoinsBalanceAfterDelay(delayInMillis: Long) {
    kotlinx.coroutines.delay(delayInMillis)

    // Unlike the other delayed refreshes, there is no initialization check on storeFragment before
    // use.
    withContext(Dispatchers.Main) {
        // Refresh the coins balance on the main thread
        storeFragment.refreshCoinsBalance()
    }
}
