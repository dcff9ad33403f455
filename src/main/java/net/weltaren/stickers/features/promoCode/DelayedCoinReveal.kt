/*
 * Waits, then on the main thread scales the reward coin frame to full size over 1400 ms. When that
 * finishes, it starts an endless pulse on the glow image and flips the coin view 500 ms later. The
 * work runs in the receiver's own coroutine scope, and the receiver's view must still exist at
 * each step.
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

suspend fun PromoCodeRewardAnimation.delayedCoinReveal(delayInMillis: Long) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        val view = this@delayedCoinReveal.view!!.findViewById<FrameLayout>(R.id.rewardCoinFrameLayout)
        // The frame scales from whatever scale it holds now up to 1, so the layout's starting
        // scale decides how visible the growth is.
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1400)
                .setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {


                        // Pulse the coin glow, then flip the coin after a short delay
                        val scaleAnim = ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f).apply {
                            // With INFINITE and REVERSE, the glow swings 0.8→1.1 and back around
                            // its center, and each leg takes 1200 ms.
                            repeatCount = Animation.INFINITE
                            duration = 1200
                            fillAfter = false
                            repeatMode = Animation.REVERSE
                        }
                        this@delayedCoinReveal.view!!.findViewById<ImageView>(R.id.coinGlowingEffectImageView).startAnimation(scaleAnim)
                        // Launching from the callback lets the 500 ms wait happen without blocking
                        // the UI thread.
                        this@delayedCoinReveal.launch {
                            delay(500)
                            withContext(Dispatchers.Main) {
                                // The view!! throws if the view is destroyed during the wait.
                                this@delayedCoinReveal.view!!.findViewById<EasyFlipView>(R.id.rewardCoinFlipLayout).flipTheView()
                            }
                        }

                    }
                })
    }
}
