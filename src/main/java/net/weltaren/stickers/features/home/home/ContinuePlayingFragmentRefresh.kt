/*
 * Refreshes the activity's subscription listing fragment after a fixed wait. It suspends for
 * delayInMillis without blocking, then switches to the main dispatcher before calling refresh.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ContinuePlayingFragmentRefresh(
    private val delayInMillis: Long,
    private val activity: HomeActivity
) {
    suspend fun refreshAfterDelay() {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            activity.mySubscriptionListingFragment.refresh()
        }
    }
}
