/*
 * Debounces clicks and forwards each accepted one to the activity's click handler with the
 * searchImageview found by id, whichever view was actually clicked.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R

class SearchClickListener(
    private val debounceTime: Long,
    private val activity: HomeActivity
) : View.OnClickListener {
    /**
     * Starts at 0, so the first click passes once the time since boot exceeds debounceTime.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return // Ignore rapid clicks
        }
        activity.onClick(activity.findViewById<ImageView>(R.id.searchImageview))
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
