/*
 * Opens the coins screen through the fragment's activity, which must be a HomeActivity or the cast
 * throws, and drops clicks within debounceTime milliseconds of the last accepted one.
 */
package net.weltaren.stickers.features.home.store.fragments

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.base.lifecycleActivity

class CoinsClickListener(
    private val debounceTime: Long,
    private val fragment: StoreFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With lastClickTime at 0, the difference is the time since boot, so the first click
        // normally passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }

        (fragment.lifecycleActivity as HomeActivity).showCoinsFragment()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
