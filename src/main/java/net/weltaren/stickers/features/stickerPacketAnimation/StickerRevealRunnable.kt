/*
 * Runs one card of a packet-opening sequence, then hands control back to StickerPacketAnimation
 * for the next card. run makes the card visible, places it below the bottom edge at horizontal
 * centre, and animates it up and enlarged over 500 ms. A listener then waits 500 ms on the main
 * thread and, while animation is allowed, plays a sound and animates the card back down and
 * smaller. After another 500 ms it either asks the host to animate position + 1 or, on the last
 * position, navigates 600 ms later. Each card's chain therefore takes about 1.5 s before the next
 * card starts.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.SoundHelper

/**
 * Runnable that reveals one sticker card: raises it from the bottom edge to screen centre,
 * enlarges it, then after a pause sends it back down and chains to the next position.
 */
internal class StickerRevealRunnable(
    private val packetAnimation: StickerPacketAnimation,
    private val image: FrameLayout,
    private val position: Int,
    private val animFlip: ObjectAnimator
) : Runnable {
    override fun run() {
        image.visibility = View.VISIBLE
        // Stores the card's position on the view under the R.id.image tag key, where
        // getTag(R.id.image) can read it back later.
        image.setTag(R.id.image, position)
        // Target top so a card of twice its laid-out height sits centred, e.g. screen 2000, height
        // 300 gives 1000 - 300 = 700.
        val finalY =
            (packetAnimation.screenHeight / 2 - (image.height * 2) / 2).toFloat()

                // Centres the card horizontally with integer division, e.g. screen 1080 and width
                // 200 give 540 - 100 = 440.
                image.x = (packetAnimation.screenWidth / 2 - image.width / 2).toFloat()
        image.y = packetAnimation.screenHeight.toFloat()

        val finalX = image.x

        // scaleXBy(2.5f) after scaleX(1f) ends at 3.5, which the later scaleXBy(-3f) returns to
        // 0.5.
        image.animate().translationX(finalX).translationY(finalY)
            .scaleX(1f).scaleXBy(2.5f).scaleY(1f).scaleYBy(2.5f)
            .setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Attach the flip animator to this card, then send the card back down.
                    packetAnimation.doWithDelayOnMainThread(500) {
                        animFlip.setTarget(image)
                        // When animation is disallowed the chain stops here, so no further sticker
                        // is shown and navigation is not triggered from this path.
                        if (packetAnimation.isAnimationAllowed) {
                            val soundHelper = SoundHelper()
                            soundHelper.playSound(packetAnimation.requireActivity(), R.raw.mobile_card_reveal_down)
                            image.animate().translationX(image.x)
                                .translationY(packetAnimation.screenHeight.toFloat()).scaleXBy(-3f).scaleYBy(-3f)
                                .setDuration(500).setListener(null)
                            // Waits the 500 ms that the downward animation lasts, so the next card
                            // starts rising only as this one leaves the screen.
                            packetAnimation.doWithDelayOnMainThread(500) {
                                // Positions run from 0 to noOfStickers - 1; only the last one
                                // navigates.
                                if (position < packetAnimation.noOfStickers - 1)
                                    packetAnimation.animateEachSticker(position + 1)
                                else {
                                    // Last sticker shown, navigate to the next screen.
                                    packetAnimation.doWithDelayOnMainThread(600) {
                                        packetAnimation.navigateToCongratulations()
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
    }
}
