/*
 * Handles a checkout click, dropping clicks that arrive within debounceTime milliseconds of the
 * last handled one. Otherwise it records a checkout event and starts purchase confirmation, or
 * shows a connection-lost alert when offline.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class DebouncedClickListener(private val debounceTime: Long, private val activity: PurchaseReviewActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // For example, with debounceTime 1000, a click 400 ms after the last handled one is
        // dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            activity.createCheckoutEvent()
            activity.confirmPurchaseAndGetPaymentUrl()
        } else {
            activity.showAlert(
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost),
                null, null
            )
        }
        // Stamped after the offline alert too, so repeated taps are still debounced.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
