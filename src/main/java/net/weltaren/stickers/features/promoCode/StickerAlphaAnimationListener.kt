/*
 * Chains two view animations by starting the stored ScaleAnimation on the same FrameLayout once
 * the listened-to animation ends.
 */
package net.weltaren.stickers.features.promoCode

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

class StickerAlphaAnimationListener(
    private val image: FrameLayout,
    private val alphaAnim: ScaleAnimation
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Runs on the main thread when the first animation finishes.
        image.startAnimation(alphaAnim)
    }
}
