/*
 * Lets a click through only if at least debounceTime milliseconds have passed since the last
 * accepted one, then calls the activity's onClick with the stored view.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.os.SystemClock
import android.view.View

// Debounced click listener that forwards the click to the activity
 class DebouncedActionClickListener(
    private val debounceTime: Long, private val view: View,
    private val activity: AlbumPreviewActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        // Forwards the constructor's view, not the clicked v.
        activity.onClick(view)
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
