/*
 * Reveals the sticker face as a flip animation runs, then starts a 360° flip together with a scale
 * animation once it has run long enough. The caller's flip and scale animators are reused here.
 * Each frame calls onAnimationUpdate with the current play time. Past 250 ms it swaps which of the
 * two children is shown. From 500 ms it uses the animation's coroutine scope to start the flip
 * after a further delay.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.goneView

internal class FlipUpdateListener(private val animation: StickerPacketAnimation, private val image: FrameLayout,
                                  private val animFlip360: ObjectAnimator, private val alphaAnimTo0: ScaleAnimation
)
    : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Logs the animated value, play time and property holders on every frame, so it fires many
        // times for each animation.
        LogUtil.info("AnimValues", "${animator.animatedValue} and ${animator.currentPlayTime} and ${animator.values}")

        // Past 250 ms the image's first child FrameLayout shows its child 0 and hides child 1; at
        // 200 ms both keep their visibility.
        if (animator.currentPlayTime > 250) {
            (image.getChildAt(0) as FrameLayout).getChildAt(0).visibility = View.VISIBLE
            (image.getChildAt(0) as FrameLayout).getChildAt(1).goneView()
        }

        // The check runs on every frame at or past 500 ms, so each such frame launches its own
        // coroutine.
        if (animator.currentPlayTime>=500) {
            // Flip the sticker after a short delay
            animation.launch {
                kotlinx.coroutines.delay(500)
                kotlinx.coroutines.withContext(Dispatchers.Main) {

                    animFlip360.apply {
                        setTarget(image)
                        // The flag is read after the delay, so clearing it during those 500 ms
                        // skips both the flip and the scale animation.
                        if(animation.isAnimationAllowed) {
                            start()
                            image.startAnimation(alphaAnimTo0)
                        }
                    }

                }
            }

        }
    }
}
