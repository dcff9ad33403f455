/*
 * Ends one sticker's reveal: once its move to the screen centre finishes, this listener waits,
 * plays a sound, sends the sticker down off the screen and then decides what comes next. Work runs
 * in coroutines launched through animation, and each view step switches to Dispatchers.Main. It
 * reads and advances the shared currentStickerPackIndex. The stickers of one pack play in order of
 * position, then the next pack starts, and after the last pack the album preview opens.
 */
package net.weltaren.stickers.features.promoCode

import android.animation.Animator
import android.widget.FrameLayout
import android.widget.ImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.SoundHelper

class StickerRevealAnimatorListener(
    private val animation: PromoCodeRewardAnimation,
    private val image: FrameLayout,
    private val position: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator?) {}
    override fun onAnimationRepeat(animator: Animator?) {}
    override fun onAnimationCancel(animator: Animator?) {}

    override fun onAnimationEnd(animator: Animator?) {
        animation.launch {
            delay(500)

            withContext(Dispatchers.Main) {
                // When this is false, nothing below runs, so the chain of stickers and the
                // navigation stop here.
                if (animation.isAnimationAllowed) {
                    SoundHelper().playSound(animation.requireActivity(), R.raw.mobile_card_reveal_down)

                    // Clearing the listener matters because ViewPropertyAnimator keeps it between
                    // animations, so this exit animation would otherwise call this listener again.
                    image.animate()
                        .translationX(image.x)
                        .translationY(animation.screenHeight.toFloat())
                        .scaleXBy(-3F)
                        .scaleYBy(-3F)
                        .setDuration(600)
                        .setListener(null)

                    //start next animation
                    animation.launch {
                        delay(500)

                        withContext(Dispatchers.Main) {
                            // With 3 stickers in the current pack, positions 0 and 1 start the
                            // next sticker and position 2 ends the pack.
                            if (position < animation.noOfStickersList[animation.currentStickerPackIndex] - 1) {
                                animation.animateEachSticker(position + 1)
                            } else {
                                if (animation.currentStickerPackIndex != animation.numberOfStickerPacks - 1) {
                                    // The index is raised first, so startCombinedAnimationPart2
                                    // and later position checks use the new pack's sticker count.
                                    animation.currentStickerPackIndex += 1
                                    val strip = animation.view!!.findViewById<ImageView>(R.id.strip)
                                    strip.background = animation.resources.getDrawable(R.drawable.strip_animation)
                                    val line = animation.view!!.findViewById<ImageView>(R.id.line)
                                    line.background = animation.resources.getDrawable(R.drawable.cut_animation)
                                    animation.startCombinedAnimationPart2()
                                } else {
                                    animation.launch {
                                        delay(600)
                                        withContext(Dispatchers.Main) {
                                            // Runs only after the last sticker of the last pack.
                                            animation.navigateToAlbumPreview()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
