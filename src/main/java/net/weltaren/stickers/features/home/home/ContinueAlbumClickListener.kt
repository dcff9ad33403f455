/*
 * Opens ContinueAlbumActivity from the home screen, ignoring taps that come within debounceTime of
 * the last accepted one.
 */
package net.weltaren.stickers.features.home.home

import android.content.Intent
import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.features.recommendedAlbums.ContinueAlbumActivity
import net.weltaren.stickers.features.base.lifecycleActivity
import net.weltaren.stickers.utilities.helper.constants.AppConstants

class ContinueAlbumClickListener(private val debounceTime: Long, private val fragment: HomeFragment) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        else {
            val intent = Intent(fragment.requireContext(), ContinueAlbumActivity::class.java)
            // The launch goes through the activity with the refresh request code, so that
            // activity's result handling receives it; if lifecycleActivity is null nothing starts,
            // yet the timestamp below still advances.
            fragment.lifecycleActivity?.startActivityForResult(intent, AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
            lastClickTime = SystemClock.elapsedRealtime()
        }

    }
}
