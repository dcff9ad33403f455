/*
 * Waits the given delay, then refreshes the activity's subscription listing fragment.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedSubscriptionsRefresh(private val activity: HomeActivity, private val delayInMillis: Long) {
    suspend fun run() {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            // The listing is read from the activity only after the delay, when the wait ends.
            activity.mySubscriptionListingFragment.refresh()
        }
    }
}
