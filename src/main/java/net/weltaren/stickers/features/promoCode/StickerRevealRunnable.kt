package net.weltaren.stickers.features.promoCode

import android.view.View
import android.widget.FrameLayout

import net.weltaren.stickers.R

class StickerRevealRunnable(
    private val animation: PromoCodeRewardAnimation,
    private val image: FrameLayout,
    private val position: Int
) : Runnable {

    /**
     * Shows the sticker, records its position under R.id.image, and starts the slide-in from below
     * the screen.
     */
    override fun run() {
        image.visibility = View.VISIBLE
        image.setTag(R.id.image, position)

        //keep center of the card fixed on half of the screen
        val desiredTranslationY = (animation.screenHeight / 2) - (image.height * 2 / 2)
        //keep center of the card fixed on half of the screen
        val desiredTranslationX = (animation.screenWidth / 2) - (image.width / 2)
        image.x = desiredTranslationX.toFloat()
        // Starts just below the visible area, so the card slides up into place.
        image.y = animation.screenHeight.toFloat()

        // Scales from 1 by 2.5 to 3.5 over 500 ms; the end listener then drives the next step.
        image.animate()
            .translationX(image.x)
            .translationY(desiredTranslationY.toFloat())
            .scaleX(1F)
            .scaleXBy(2.5F)
            .scaleY(1F)
            .scaleYBy(2.5F)
            .setDuration(500)
            .setListener(StickerRevealAnimatorListener(animation, image, position))
    }
}
