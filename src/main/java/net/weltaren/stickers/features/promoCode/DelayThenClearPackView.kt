/*
 * Waits, then on the main thread stops the pack image's animation, slides the pack layout down off
 * its place, and starts the next view animations once that slide ends.
 */
package net.weltaren.stickers.features.promoCode

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R

suspend fun PromoCodeRewardAnimation.delayThenClearPackView(delayInMillis: Long) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        requireView().findViewById<ImageView>(R.id.pack)?.clearAnimation()
        // The layout moves to 65% of screenHeight, e.g. 1300 px on a 2000 px screen; clearing the
        // listener keeps an earlier end callback from firing.
        requireView().findViewById<ConstraintLayout>(R.id.packLayout)?.animate()?.translationX(0f)
            ?.translationY(screenHeight * 0.65f)?.setDuration(500)?.setListener(null)
        // Launched in the fragment's own scope so this block does not wait for it
        this@delayThenClearPackView.launch {
            // Matches the 500 ms slide, so animateViews starts as the slide ends.
            delay(500)
            withContext(Dispatchers.Main) { animateViews() }
        }
    }
}
