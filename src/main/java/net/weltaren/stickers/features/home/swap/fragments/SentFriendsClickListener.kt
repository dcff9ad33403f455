/*
 * Click listener that asks the home activity to open the sent friend requests, ignoring repeated
 * taps.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.os.SystemClock
import android.view.View

import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.base.lifecycleActivity

class SentFriendsClickListener(
    private val debounceTime: Long ,
    private val fragment: FriendsGroupFragment
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // lastClickTime starts at 0, so the first tap passes once uptime exceeds debounceTime.
            // After that, taps closer than debounceTime ms to the last accepted one return early.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            (fragment.lifecycleActivity as HomeActivity).loadSeAllFriendsRequest("sent")
            lastClickTime = SystemClock.elapsedRealtime()
        }

}
