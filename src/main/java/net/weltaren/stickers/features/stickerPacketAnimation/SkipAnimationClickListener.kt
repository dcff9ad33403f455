/*
 * Debounced handler for the skip button: an accepted click stops the sticker chain and opens the
 * congratulations screen at once.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.os.SystemClock
import android.view.View

class SkipAnimationClickListener(
    private val debounceTime: Long,
    private val packetAnimation: StickerPacketAnimation
) : View.OnClickListener {
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, a clock that wall-clock
     * changes do not affect.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Clicks within debounceTime of the last accepted one are dropped; the first click always
        // passes because lastClickTime starts at 0.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        // Cleared first so the running sticker chain stops instead of navigating a second time.
        packetAnimation.isAnimationAllowed = false
        // Navigation happens only once anyway, because later accepted clicks find isNavigated set
        // and do nothing.
        packetAnimation.navigateToCongratulations()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
