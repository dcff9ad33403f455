/*
 * Handles the review screen's back button and ignores clicks that come within debounceTime of the
 * last handled one; the activity's address flags choose the screen to return to.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.os.SystemClock
import android.view.View

class BackNavigationClickListener(private val debounceTime: Long, private val activity: PurchaseReviewActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        if (activity.isSavedShippingAddress) {
            activity.goBackToBillingAddressActivity()
        } else {
            // Only an unsaved address used for both shipping and billing goes back to address
            // entry.
            if (activity.areBothAddressesSame) {
                activity.goBackToAddAddressActivity()
            } else {
                activity.goBackToBillingAddressActivity()
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
