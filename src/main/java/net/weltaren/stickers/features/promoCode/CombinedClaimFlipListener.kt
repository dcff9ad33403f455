/*
 * When the reward coin finishes flipping, this listener fades in the coin amount, waits one
 * second, then shrinks the amount text and the coin frame to zero scale. The wait runs in a
 * coroutine launched on the animation object, and the view work inside it switches to the main
 * thread. Only the frame's scale-out carries a PromoCodeRewardClaimEndListener, so the end of that
 * animation closes the claim sequence. Every lookup uses animation.view with !!, which requires
 * the view to still exist when each step runs.
 */
package net.weltaren.stickers.features.promoCode

import android.widget.FrameLayout
import android.widget.TextView
import com.wajahatkarim3.easyflipview.EasyFlipView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R

/**
 * Combined claim animation: once the flip completes, show the coin amount,
 * then after a pause scale out the coin amount and the coin frame.
 */
internal class CombinedClaimFlipListener(
    private val animation: PromoCodeRewardAnimation,
) : EasyFlipView.OnFlipAnimationListener {
    override fun onViewFlipCompleted(view: EasyFlipView, newCurrentSide: EasyFlipView.FlipState) {
        // Fades the amount text to full opacity over 100 ms.
        animation.view!!.findViewById<TextView>(R.id.coinAmountTextView).animate().alpha(1f)
            .setDuration(100)
        // clearAnimation only clears a View Animation, so the property fade started just above
        // keeps running.
        animation.view!!.findViewById<TextView>(R.id.coinAmountTextView).clearAnimation()
        animation.view!!.findViewById<EasyFlipView>(R.id.rewardCoinFlipLayout).clearAnimation()

        // The pause runs in a coroutine because the flip callback must not block the UI thread.
        animation.launch {
            delay(1000)
            // View property animations are started on the main thread, whatever dispatcher the
            // launched coroutine uses.
            withContext(Dispatchers.Main) {
                animation.view!!.findViewById<TextView>(R.id.coinAmountTextView).clearAnimation()
                // setListener(null) removes any listener left on this view's animator by an
                // earlier animation, so an old callback does not fire again.
                animation.view!!.findViewById<TextView>(R.id.coinAmountTextView).animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(800)
                    .setListener(null)

                // Both scale-outs last 800 ms and start together, so this end listener fires when
                // the text is gone as well.
                animation.view!!.findViewById<FrameLayout>(R.id.rewardCoinFrameLayout).animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(800)
                    .setListener(PromoCodeRewardClaimEndListener(animation))
            }
        }
    }
}
