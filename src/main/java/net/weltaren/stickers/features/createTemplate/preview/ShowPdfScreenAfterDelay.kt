/*
 * Waits the given milliseconds, then starts the intent on the main dispatcher for a result tagged
 * REQUEST_CODE_REFRESH_ALBUM, so the activity's result handling can recognise that return.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun AlbumPreviewActivity.showPdfScreenAfterDelay(delayInMillis: Long, intent: Intent) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        startActivityForResult(
            intent,
            REQUEST_CODE_REFRESH_ALBUM
        )
    }
}
