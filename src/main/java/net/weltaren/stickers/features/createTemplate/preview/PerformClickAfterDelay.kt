/*
 * Suspends for the given milliseconds, then switches to Dispatchers.Main so the activity's
 * performClick with navigateToPage runs on the Android main thread, whatever dispatcher the caller
 * used.
 */
package net.weltaren.stickers.features.createTemplate.preview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// =====================
// Helper extension function
// =====================

suspend fun AlbumPreviewActivity.performClickAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        performClick(navigateToPage)
    }
}
