package net.weltaren.stickers.features.home.mySubscriptions

import android.os.SystemClock
import android.view.View

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView

class DebouncedClickListener(
    private val debounceTime: Long,
    private val fragment: MySubscriptionListingFragment
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // A click is ignored if it comes within debounceTime milliseconds of the last accepted
        // click. lastClickTime starts at 0, so the first click always passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return // Ignore clicks that are too close
        }
        fragment.requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).setText("")
        fragment.getSubscribedAlbums("")
        // The timestamp is taken after the reload starts, so the window runs from the end of
        // handling.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
