/*
 * Click listeners for the subscriptions listing fragment that ignore any click arriving within
 * debounceTime milliseconds of the last accepted one. Each instance keeps its own lastClickTime,
 * read from SystemClock.elapsedRealtime, which counts from boot and is not affected by wall-clock
 * changes. The first listener opens TrendingAlbumActivity with startActivityForResult under
 * REQUEST_CODE_SHOULD_I_REFRESH, so its result goes to the fragment's onActivityResult.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import android.content.Intent
import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView

class DebouncedClickListener(private val debounceTime: Long, private val fragment: MySubscriptionListingFragment) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // lastClickTime starts at 0, so the first click passes once uptime exceeds debounceTime.
        // With debounceTime 1000 and an accepted click at 5000, a click at 5600 gives 600 < 1000
        // and is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        val intent = Intent(fragment.requireActivity(), TrendingAlbumActivity::class.java)
        fragment.startActivityForResult(intent, AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
        lastClickTime = SystemClock.elapsedRealtime()
    }
}

/**
 * Clears the search box and reloads the full subscription list, one action per debounceTime
 * milliseconds.
 */
class DebouncedClearSearchClickListener(
    private val debounceTime: Long,
    private val fragment: MySubscriptionListingFragment
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return // Ignore clicks that are too close
        }
        fragment.requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).setText("")
        fragment.getSubscribedAlbums("")
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
