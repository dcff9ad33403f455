/*
 * After a delay, switches the headers to the subscribed message and album name, but only when the
 * album was newly subscribed.
 */
package net.weltaren.stickers.features.promoCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R

suspend fun PromoCodeRewardAnimation.showSubscribedInfoAfterDelay(delayInMillis: Long) {
    delay(delayInMillis)
    withContext(Dispatchers.Main) {
        if (isAlbumNewlySubscribed()) {
            val albumName =
                claimedRewards.packRewards?.claimPackInfoResponse?.get(0)?.album_name ?: return@withContext
            setMainHeaderText(getString(R.string.subscribed_info_text))
            setSecondaryHeaderText(albumName)
        }
    }
}
