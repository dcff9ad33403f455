/*
 * Finishes the given activity on click; clicks within debounceTime milliseconds of the previous
 * accepted click are dropped, so a double tap finishes only once.
 */
package net.weltaren.stickers.features.home.albums

import android.os.SystemClock
import android.view.View

class BackArrowClickListener(private val debounceTime: Long, private val activity: SelectSubscribersActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        activity.finish()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
