/*
 * When the coin flip completes in the coin-only reward, this listener fades the coin amount in
 * within 100 ms. It also fades the store button in over two seconds, after a two-second delay. It
 * then installs a click handler on that button that calls animation.navigateToStore and ignores
 * clicks within 600 ms of the last accepted one.
 */
package net.weltaren.stickers.features.promoCode

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.wajahatkarim3.easyflipview.EasyFlipView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton

/**
 * Coin-only animation: shows the coin count and fades in the "Go to Store"
 * button after a delay. Clicking the button navigates to the store, with
 * repeated clicks debounced.
 */
internal class OnlyCoinFlipListener(
    private val animation: PromoCodeRewardAnimation,
) : EasyFlipView.OnFlipAnimationListener {
    override fun onViewFlipCompleted(view: EasyFlipView, newCurrentSide: EasyFlipView.FlipState) {
        animation.view!!.findViewById<TextView>(R.id.coinAmountTextView).animate().alpha(1f)
            .setDuration(100)

        animation.view!!.findViewById<CustomFontButton>(R.id.gotoStoreButton).clearAnimation()
        // The button reaches full opacity about four seconds after the flip ends.
        animation.view!!.findViewById<CustomFontButton>(R.id.gotoStoreButton).animate().alpha(1f)
            .setDuration(2000).setStartDelay(2000)

        animation.view!!.findViewById<CustomFontButton>(R.id.gotoStoreButton).setOnClickListener(
            object : View.OnClickListener {
                // The timestamp belongs to this listener instance and starts at 0, so the first
                // click always passes.
                private var mLastClickTime: Long = 0

                override fun onClick(v: View) {
                    // Example: after a click accepted at 10,000 ms, a click at 10,400 ms (400 <
                    // 600) is ignored, and one at 10,700 ms is accepted.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                        return
                    }
                    animation.navigateToStore()
                    // The timestamp is taken after navigateToStore returns, so the 600 ms window
                    // counts from the end of navigation.
                    mLastClickTime = SystemClock.elapsedRealtime()
                }
            }
        )
    }
}
