package net.weltaren.stickers.features.home.home

import android.content.Intent
import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Allows one navigation per debounceTime milliseconds, with guests sent to trending albums and
 * others to recommended.
 */
class DebouncedClickListener(private val debounceTime: Long, private val fragment: HomeFragment) : View.OnClickListener {

    /**
     * Starting at 0 means the first click always passes, since elapsed time since boot exceeds
     * debounceTime.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Ignore clicks that arrive within the debounce window
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            val intent = Intent(fragment.requireContext(), TrendingAlbumActivity::class.java)
            // Both branches use request code 112, so the result handler cannot tell which screen
            // returned.
            fragment.lifecycleActivity?.startActivityForResult(intent, 112)

        } else {
            val intent = Intent(fragment.requireContext(), RecommendedAlbumActivity::class.java)

            fragment.lifecycleActivity?.startActivityForResult(intent, 112)

        }
        // Stamped after the launch attempt, even when lifecycleActivity is null and nothing
        // starts.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
