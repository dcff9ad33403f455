/*
 * Closes the purchase review activity on click, ignoring repeat clicks that come within
 * debounceTime milliseconds of the last accepted one.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.os.SystemClock
import android.view.View

class FinishClickListener(private val debounceTime: Long, private val activity: PurchaseReviewActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        activity.finish()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
