package net.weltaren.stickers.features.promoCode

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R

class PromoCodeRewardClaimEndListener(private val outer: PromoCodeRewardAnimation) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Runs on the reward screen's scope, after an 800 ms pause.
        outer.launch {
            delay(800)
            withContext(Dispatchers.Main) {
                if (outer.isAlbumNewlySubscribed()) {
                    // If the album was newly subscribed, show the subscription info with the album name

                    val albumName = outer.claimedRewards.packRewards?.claimPackInfoResponse?.get(0)?.album_name
                    // The headers change only when the first pack claim carries an album name;
                    // otherwise they are left as they were.
                    albumName?.run {

                        outer.setMainHeaderText(outer.getString(R.string.subscribed_info_text))
                        outer.setSecondaryHeaderText(this)

                    }
                }
                // Runs whether or not the album was newly subscribed.
                outer.startCombinedAnimationPart2()

            }}
    }

}
