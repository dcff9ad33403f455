/*
 * Calls applyPromoCode(true) on the purchase review activity when clicked, ignoring clicks within
 * debounceTime of the last accepted one.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.os.SystemClock
import android.view.View

class PromoCodeApplyClickListener(
    private val debounceTime: Long,
    private val activity: PurchaseReviewActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }

        activity.applyPromoCode(true)

        // Stamped after the call, so the window counts from when handling finished.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
