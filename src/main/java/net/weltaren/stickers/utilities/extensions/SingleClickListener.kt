/*
 * Adds a debounced click listener whose own record of the last accepted click decides whether each
 * new click runs.
 */
package net.weltaren.stickers.utilities.extensions

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores clicks arriving within [interval] ms of the last accepted
 * one, so a double tap runs [onClick] only once. [onClick] receives the clicked view.
 */
fun View.setOnSingleClickListener(interval: Long = 600L, onClick: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Starting at 0 lets the first click through once the time since boot exceeds the
        // interval.
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            // With the default 600 ms, clicks at 1000 and 1400 ms give 400 < 600, so the second is
            // dropped; a dropped click does not move lastClickTime.
            if (now - lastClickTime < interval) return
            lastClickTime = now
            onClick(v)
        }
    })
}
