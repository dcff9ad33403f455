/*
 * Holds only the listener contract; the host implements both callbacks, one for each button.
 */
package net.weltaren.stickers.features.dialogs

import net.weltaren.stickers.features.base.BaseDialogFragment

/**
 * Alert with a left and a right action; the host hears which one was tapped through
 * AlertControlsClickListener.
 */
class AlertDialogFragment : BaseDialogFragment() {

    interface AlertControlsClickListener {
        fun onLeftActionClick()
        fun onRightActionClick()
    }
}
