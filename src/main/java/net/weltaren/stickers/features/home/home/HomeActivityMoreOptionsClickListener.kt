package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R

/**
 * Click handler for the "more options" toolbar in HomeActivity; acts as a back arrow click.
 */
class HomeActivityMoreOptionsClickListener(
    private val debounceTime: Long,
    private val host: HomeActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Rejects clicks within debounceTime milliseconds of the last one handled.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        // Forwards to the host's handler with the back arrow view, so this toolbar behaves exactly
        // like a back arrow tap.
        host.onClick(host.findViewById<ImageView>(R.id.back_arrow))
        // Stamped after the handler runs, so the debounce window counts from completion.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
