package net.weltaren.stickers.features.promoCode

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks arriving within [debounceTime] of the last handled one
 */
class DebouncedClickListener(
    private val debounceTime: Long,
    private val animation: PromoCodeRewardAnimation
) : View.OnClickListener {
    /**
     * Zero lets the first click through, since elapsed realtime since boot is normally well past
     * the debounce window.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        
        // Perform the default click action
        when {
            animation.hasCoinRewards && animation.hasStickerPacks -> animation.navigateToAlbumPreview()
            animation.hasCoinRewards -> animation.navigateToStore()
            animation.hasStickerPacks -> animation.navigateToAlbumPreview()
        }
        // Stamped only after a click is handled, so ignored clicks never extend the debounce
        // window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
