/*
 * Reveals the coin in the coin-only reward animation. It waits delayInMillis, grows the coin frame
 * to full scale over 1400 ms, and then starts an endless pulse on the glow image. Half a second
 * after the pulse starts, it flips the coin view. play must be called from a coroutine, and each
 * view change is made on the main thread. Each step starts only from the previous one's end
 * callback, so the flip always follows the completed frame scale-in.
 */
package net.weltaren.stickers.features.promoCode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.wajahatkarim3.easyflipview.EasyFlipView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R

/**
 * Delayed reveal for the coin-only animation: scale the coin frame in, start
 * the glow effect, then after a short pause flip the coin itself.
 */
class OnlyCoinDelayedAction(
    private val delayInMillis: Long,
    private val animation: PromoCodeRewardAnimation,
) {
    suspend fun play() {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            // Scales the frame to its natural size from whatever scale it currently has.
            animation.view!!.findViewById<FrameLayout>(R.id.rewardCoinFrameLayout).animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1400)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator) {
                        // Scales from 0.8 to 1.1 on both axes, pivoting on the image's centre (0.5
                        // of its own size).
                        val animationObj = ScaleAnimation(
                            0.8f,
                            1.1f,
                            0.8f,
                            1.1f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        // With REVERSE and INFINITE, the image grows from 0.8 to 1.1 over 1200 ms
                        // and shrinks back, so one full pulse takes 2400 ms and never ends on its
                        // own.
                        animationObj.repeatCount = Animation.INFINITE
                        animationObj.duration = 1200
                        // With fillAfter false, the image returns to its unscaled size once the
                        // pulse is cleared.
                        animationObj.fillAfter = false
                        animationObj.repeatMode = Animation.REVERSE

                        animation.view!!
                            .findViewById<ImageView>(R.id.coinGlowingEffectImageView)
                            .startAnimation(animationObj)

                        // The 500 ms pause is launched as a coroutine because the animator
                        // callback runs on the main thread and cannot suspend.
                        animation.launch {
                            delay(500)
                            withContext(Dispatchers.Main) {
                                animation.view!!.findViewById<EasyFlipView>(R.id.rewardCoinFlipLayout).flipTheView()
                            }
                        }
                    }
                })
        }
    }
}
