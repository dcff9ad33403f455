/*
 * Drives the tear step of the promo code reward animation once the pack's earlier animation ends.
 * It plays the tear effects, waits 1200 ms, slides the pack layout down, and 500 ms later calls
 * animateViews; timed steps run as coroutines launched on rewardAnimation and switch to the main
 * thread before touching views.
 */
package net.weltaren.stickers.features.promoCode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.SoundHelper

class OnlyPackClaimAnimatorListener(
    private val rewardAnimation: PromoCodeRewardAnimation,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        rewardAnimation.view!!.findViewById<ConstraintLayout?>(R.id.packLayout)?.clearAnimation()
        // When animation is not allowed, only the sound and frame animations are skipped; the
        // slide down and animateViews still run.
        if (rewardAnimation.isAnimationAllowed) {
            SoundHelper().playSound(rewardAnimation.requireActivity(), R.raw.mobile_sticker_pack_tear)
            // The backgrounds of line and strip must be AnimationDrawable frame animations, or the
            // cast throws.
            rewardAnimation.view!!.findViewById<ImageView>(R.id.line).background.apply { (this as AnimationDrawable).start() }
            rewardAnimation.view!!.findViewById<ImageView>(R.id.strip).background.apply { (this as AnimationDrawable).start() }
        }
        // After the tear, move the pack down, then continue with the remaining views
        rewardAnimation.launch {
            delay(1200)
            withContext(Dispatchers.Main) {
                rewardAnimation.view!!.findViewById<ImageView?>(R.id.pack)?.clearAnimation()
                rewardAnimation.view!!.findViewById<ConstraintLayout?>(R.id.packLayout)
                    ?.animate()
                    ?.translationX(0f)
                    ?.translationY(rewardAnimation.screenHeight *.65f)
                    ?.setDuration(500)
                    ?.setListener(null)
                // The 500 ms wait equals the slide duration, so animateViews starts once the pack
                // has finished moving.
                rewardAnimation.launch {
                    delay(500)
                    withContext(Dispatchers.Main) {
                        rewardAnimation.animateViews()
                    }
                }
            }
        }
    }
}
