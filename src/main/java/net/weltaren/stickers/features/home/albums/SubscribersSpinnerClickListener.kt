/*
 * Opens the activity's subscriber-count spinner dropdown when its view is clicked, ignoring clicks
 * within debounceTime milliseconds of the last handled one; the activity's item listener handles
 * the selection.
 */
package net.weltaren.stickers.features.home.albums

import android.os.SystemClock
import android.view.View
import kotlinx.android.synthetic.main.add_more_subscribers.*

class SubscribersSpinnerClickListener(private val debounceTime: Long, private val activity: SelectSubscribersActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        activity.subscribersSpinner.performClick()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
