/*
 * Waits for the delay, then calls the albums fragment's refreshMySubscriptions on the main
 * dispatcher. The fragment is looked up after the wait, so a replacement set in the meantime is
 * the one used.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Refresh my subscriptions after the specific delay
 * */
internal suspend inline fun HomeActivity.refreshMySubscriptionsAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)

    withContext(Dispatchers.Main) {
        albumsFragment.refreshMySubscriptions()
    }

}
