/*
 * Ignores clicks within debounceTime milliseconds of the last accepted one; otherwise asks the
 * fragment to claim free coins.
 */
package net.weltaren.stickers.features.home.store.fragments

import android.os.SystemClock
import android.view.View

class ClaimCoinsClickListener(
    private val debounceTime: Long,
    private val fragment: StoreFragment
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }

        fragment.claimFreeCoins()
        // Stamped after the claim call, so the window starts once it returns.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
