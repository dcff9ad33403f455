/*
 * Debounces clicks and forwards each accepted one to the activity's click handler with the
 * ImageView given at construction, not the clicked view.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

class SetDefaultToolbarClickListener(
    private val debounceTime: Long,
    private val view: ImageView, // View handed to the activity's click handler
    private val activity: HomeActivity
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // Both readings use elapsedRealtime, which only moves forward, so changing the wall clock
        // cannot skip or stretch the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return // Ignore rapid clicks
        }
        activity.onClick(view)
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
