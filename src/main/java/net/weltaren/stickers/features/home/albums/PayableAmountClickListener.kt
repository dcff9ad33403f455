/*
 * Asks the activity to fetch the payable amount for the current selection on click, skipping
 * clicks within debounceTime milliseconds of the last accepted one.
 */
package net.weltaren.stickers.features.home.albums

import android.os.SystemClock
import android.view.View

class PayableAmountClickListener(private val debounceTime: Long, private val activity: SelectSubscribersActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        activity.getPayableAmount()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
