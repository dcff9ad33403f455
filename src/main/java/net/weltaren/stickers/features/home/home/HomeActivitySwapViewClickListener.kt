/*
 * Passes a debounced click to HomeActivity.onClick with the ImageView given at construction rather
 * than the clicked view v.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

/**
 * Click handler for swap icon view in HomeActivity.
 */
class HomeActivitySwapViewClickListener(
    private val debounceTime: Long,
    private val view: ImageView,
    private val host: HomeActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // lastClickTime starts at 0, so the first click passes once uptime exceeds debounceTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        host.onClick(view)
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
