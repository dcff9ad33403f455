package net.weltaren.stickers.features.home.home

import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Allows one action per debounceTime milliseconds. On the friends group dialog the action closes the
 * dialog; on Home it opens the albums list, with guests sent to trending albums and others to
 * recommended.
 */
class DebouncedClickListener(
    private val debounceTime: Long, private val fragment: Fragment
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Clicks within debounceTime milliseconds of the last accepted one are ignored;
        // elapsedRealtime is unaffected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        if (fragment is FriendsGroupCreateFragment) {
            fragment.dismiss()
        } else if (StickersPreferences.loginType == LoginType.GUEST.name) {
            val intent = Intent(fragment.requireContext(), TrendingAlbumActivity::class.java)
            // Both branches use request code 112, so the result handler cannot tell which screen
            // returned.
            fragment.lifecycleActivity?.startActivityForResult(intent, AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)

        } else {
            val intent = Intent(fragment.requireContext(), RecommendedAlbumActivity::class.java)

            fragment.lifecycleActivity?.startActivityForResult(intent, AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)

        }
        // Recorded after the action, so the window starts from the accepted click.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
