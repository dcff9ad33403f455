/*
 * Opens the activity's duration spinner dropdown when its view is clicked, ignoring clicks that
 * come within debounceTime milliseconds of the last handled one.
 */
package net.weltaren.stickers.features.home.albums

import android.os.SystemClock
import android.view.View
import kotlinx.android.synthetic.main.add_more_subscribers.*

class AlbumDurationSpinnerClickListener(private val debounceTime: Long, private val activity: SelectSubscribersActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        activity.albumDurationSpinner.performClick()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
