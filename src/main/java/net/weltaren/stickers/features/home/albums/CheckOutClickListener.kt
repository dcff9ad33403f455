/*
 * Starts the in-app purchase for the activity's current skuId when clicked and the network is
 * available; offline, it shows a connection-lost alert instead. Clicks within debounceTime
 * milliseconds of the last handled one are ignored.
 */
package net.weltaren.stickers.features.home.albums

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert

class CheckOutClickListener(private val debounceTime: Long, private val activity: SelectSubscribersActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        if (isNetworkAvailable(StickersApplication.mApplication))
            activity.inAppBillingHelper.launchBilling(activity.skuId, activity)
        else {
            activity.getString(R.string.connect_lost_message).apply {
                showAlert(activity, this,
                        activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null)
            }
        }
        // The timestamp is set after either branch, so an offline tap also starts the debounce
        // window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
