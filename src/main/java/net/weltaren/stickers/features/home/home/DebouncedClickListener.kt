package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val debounceTime: Long, private val fragment: FriendsGroupCreateFragment
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Clicks within debounceTime milliseconds of the last accepted one are ignored;
        // elapsedRealtime is unaffected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        fragment.dismiss()
        // Recorded after dismiss, so the window starts from the accepted click.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
