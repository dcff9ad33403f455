/*
 * Opens a new color picker dialog on the given activity for each accepted click, dropping any
 * click that comes within debounceTime milliseconds of the last accepted one.
 */
package net.weltaren.stickers.features.stickerPacket

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.features.dialogs.ColorPickerDialogFragment

class DebounceClickListener(
    private val debounceTime: Long,
    private val activity: AddStickerPacketActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {

        // Ignore clicks within debounceTime of the last handled one
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime)
            return

        activity.colorPickerDialogFragment =
            ColorPickerDialogFragment.newInstance()
        activity.colorPickerDialogFragment.show(activity.supportFragmentManager, null)
        // Recorded only after a dialog is shown, so dropped clicks do not extend the window; with
        // debounceTime 500, a click 300 ms later is ignored.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
