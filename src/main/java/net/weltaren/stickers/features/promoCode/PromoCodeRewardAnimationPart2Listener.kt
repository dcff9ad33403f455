package net.weltaren.stickers.features.promoCode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.launch
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.SoundHelper

/**
 * Ends the pack-scale stage of the reward sequence and starts the tear stage, then hands off to
 * the next step after 1200 ms.
 */
class PromoCodeRewardAnimationPart2Listener(private val outer: PromoCodeRewardAnimation) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {


        // Clear the pack animation
        outer.view!!.findViewById<ConstraintLayout>(R.id.packLayout)?.clearAnimation()
        // The tear sound plays as the line and strip drawables start, so audio and the tear frames
        // begin together.
        SoundHelper().playSound(outer.requireActivity(),R.raw.mobile_sticker_pack_tear)

        // Start the line and strip animation

        val lineImageView = outer.view!!.findViewById<ImageView>(R.id.line)
        (lineImageView?.background as AnimationDrawable).start()

        // Both strip and line run as frame animations on their backgrounds; the cast fails if
        // either background is not an AnimationDrawable.
        val stripImageView = outer.view!!.findViewById<ImageView>(R.id.strip)
        (stripImageView?.background as AnimationDrawable).start()


        // After letting the animation play for a bit of time, continue the sequence
        outer.launch { outer.delayThenClearPackView(1200) }
    }
}
