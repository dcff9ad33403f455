/*
 * Debounces clicks and forwards each accepted one to the activity's click handler, passing the
 * back_arrow view found by id rather than the view that was clicked.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R

class BottomOptionsBackClickListener(
    private val debounceTime: Long,
    private val activity: HomeActivity
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // With debounceTime 500, clicks at 1000 ms and 1300 ms give a gap of 300, which is under
        // 500, so the second click is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return // Ignore rapid clicks
        }
        activity.onClick(activity.findViewById<ImageView>(R.id.back_arrow))
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
