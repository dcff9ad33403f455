package net.weltaren.stickers.features.home.mySubscriptions

import android.content.Intent
import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity

class DebouncedClickListener(private val debounceTime: Long, private val fragment: MySubscriptionListingFragment) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Clicks arriving within debounceTime ms of the last accepted one are dropped, so a double
        // tap opens only one screen.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        }
        val intent = Intent(fragment.requireActivity(), TrendingAlbumActivity::class.java)
        fragment.startActivityForResult(intent, 112)
        // Set after starting the activity, so only accepted clicks restart the debounce window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
