/*
 * After the given delay, rebuilds only the pack-related views, on the main thread as view work
 * requires.
 */
package net.weltaren.stickers.features.promoCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PromoCodeRewardAnimation.refreshOnlyPacketRelatedViewsAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        setupOnlyPacketRelatedViews()
    }
}
