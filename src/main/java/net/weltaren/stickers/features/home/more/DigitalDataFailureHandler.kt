/*
 * Handles a failed digital orders load by starting a delayed coroutine block, showing any non-null
 * message as an alert and re-enabling the orders radio group.
 */
package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import kotlinx.coroutines.launch
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

class DigitalDataFailureHandler(val parent: DigitalDataObserverBlock) :
    (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        parent.fragment.apply {
            launch(block = DigitalDataDelayedHideProgress(500, this@DigitalDataFailureHandler))
            message?.let {
                requireActivity().showAlert(message, getString(R.string.ok_title))
            }
            // This runs whether or not a message arrived, so tab switching comes back after every
            // failure.
            requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).isEnabled = true
        }
    }
}
