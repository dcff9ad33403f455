/*
 * Sends the user back from the review screen to the address step. A shipping address chosen from
 * saved ones leads to the saved-address picker, and any other leads to address entry. Clicks
 * repeated within debounceTime are dropped.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.os.SystemClock
import android.view.View

class SavedAddressNavigationClickListener(
    private val debounceTime: Long,
    private val activity: PurchaseReviewActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        if (activity.isSavedShippingAddress) {
            activity.goBackToSelectSavedAddressActivity()
        } else {
            activity.goBackToAddAddressActivity()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
