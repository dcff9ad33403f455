/*
 * Forwards clicks to the edit fragment's onClick, dropping any that arrive within debounceTime of
 * the last accepted one.
 */
package net.weltaren.stickers.features.home.settings

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val debounceTime: Long,
    private val view: View,
    private val edit: UserProfileFragmentEdit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        } else {
            edit.onClick(view)
        }

        // Ignored clicks return before this line, so with debounceTime 1000, clicks at 5000 and
        // 5400 ms run only the first.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
