/*
 * Runs on each frame of a sticker's reveal animation. It hides the sticker face, then moves the
 * sticker off screen and chains the next sticker's animation. After the last sticker it opens the
 * congratulations step. Play time sets the order: past 250 ms the children swap, and from 500 ms a
 * coroutine does the follow-up work. That coroutine runs in StickerPacketAnimation's scope after a
 * 500 ms delay.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.utilities.extensions.goneView

internal class PositionUpdateListener(
    private val animation: StickerPacketAnimation,
    private val image: FrameLayout,
    private val position: Int
)
    : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // This is the reverse of FlipUpdateListener: child 0 is hidden and child 1 shown once play
        // time passes 250 ms.
        if (animator.currentPlayTime > 250) {
            (image.getChildAt(0) as FrameLayout).getChildAt(0).goneView()
            (image.getChildAt(0) as FrameLayout).getChildAt(1).visibility = View.VISIBLE
        }

        if (animator.currentPlayTime>=500) {
            // Move the sticker away, then continue with the next one or finish
            animation.launch {
                    kotlinx.coroutines.delay(500)
                    kotlinx.coroutines.withContext(Dispatchers.Main) {


                        // The flag is read after the delay, so if it is cleared the sticker stays
                        // and no further sticker or navigation follows.
                        if(animation.isAnimationAllowed) {
                            // The view's ViewPropertyAnimator moves it down to screenHeight and
                            // lowers both scales by 3 over 500 ms; setListener(null) clears any
                            // listener left on it.
                            image.animate().translationX(image.x).translationY(animation.screenHeight)
                                .scaleXBy(-3f).scaleYBy(-3f).setDuration(500)
                                .setListener(null)
                            // The index is zero-based: with noOfStickers 3, positions 0 and 1
                            // chain to the next sticker, and position 2 falls to the else branch.
                            if(position<animation.noOfStickers-1) {
                                animation.animateEachSticker(position + 1)
                            }else{
                                animation.launch {
                                    // Waits 600 ms, which is 100 ms longer than the 500 ms exit
                                    // move, before navigating on the main thread.
                                    kotlinx.coroutines.delay(600)
                                    withContext(Dispatchers.Main) {
                                        animation.navigateToCongratulations()
                                    }
                                }
                            }
                    }

                }
            }

        }
    }
}
