/*
 * Passes a debounced click to HomeActivity.onClick with the back arrow view, so the host's
 * back-arrow handling runs.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R

/**
 * Click handler for swap details view in HomeActivity.
 */
class HomeActivitySwapDetailsClickListener(
    private val debounceTime: Long,
    private val host: HomeActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        host.onClick(host.findViewById<ImageView>(R.id.back_arrow))
        // The timestamp is set after the host call, so the window starts when handling ends.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
