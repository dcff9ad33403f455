package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R

/**
 * Click handler for the "albums" toolbar in HomeActivity; acts as a search icon click.
 */
class HomeActivityAlbumsClickListener(
    private val debounceTime: Long,
    private val host: HomeActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Rejects clicks within debounceTime milliseconds of the last one handled.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        // Forwards the search icon view so the host handles this exactly like a search tap.
        host.onClick(host.findViewById<ImageView>(R.id.searchImageview))
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
