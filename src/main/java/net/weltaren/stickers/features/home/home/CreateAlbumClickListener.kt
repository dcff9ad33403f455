/*
 * Debounces clicks and starts the activity's album creation for each accepted one; the clicked
 * view is never read.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View

class CreateAlbumClickListener(
    private val debounceTime: Long,
    private val activity: HomeActivity
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return // Ignore rapid clicks
        }
        activity.performCreateAlbumClick()
        // The time is stamped only after the call returns, so if the call throws, the previous
        // time stays.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
