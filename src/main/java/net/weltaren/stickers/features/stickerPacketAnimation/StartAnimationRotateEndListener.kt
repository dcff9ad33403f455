/*
 * When a view Animation ends, moves the pack layout down the screen and, 500 ms later, hands over
 * to the fragment's follow-up view animations; each step runs only while isAnimationAllowed is
 * true.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R

class StartAnimationRotateEndListener(val fragment: StickerPacketAnimation) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        fragment.requireView().findViewById<ConstraintLayout>(R.id.packLayout)?.clearAnimation()
        if (fragment.isAnimationAllowed)
            // Slides to 65% of screenHeight over 500 ms, e.g. 1300 px for a height of 2000;
            // setListener(null) removes any listener left on this view's property animator.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.packLayout)?.animate()?.translationX(0f)
                ?.translationY(fragment.screenHeight * 0.65f)?.setDuration(500)?.setListener(null)
        // Start the follow-up view animations once the pack has moved down
        fragment.launch {
            delay(500)
            withContext(Dispatchers.Main) {
                // Checked again because the flag may change during the delay.
                if (fragment.isAnimationAllowed)
                    fragment.animateViews()
            }
        }
    }

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

}
