/*
 * Handles a failed physical orders load by hiding the swipe-refresh indicator after a 500 ms
 * delay, showing any non-null message as an alert and re-enabling the orders radio group.
 */
package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.showAlert

class PhysicalDataFailureHandler(private val parent: PhysicalDataObserverBlock) :
    (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        parent.fragment.apply {
            // Hide the refresh indicator on the main thread after a short delay
            launch {
                // Only the indicator waits for this delay, while the alert and the radio group
                // update run at once.
                delay(500)
                withContext(Dispatchers.Main) {
                    // The ?. call skips hideProgress when findViewById returns null.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        ?.hideProgress()
                }
            }
            message?.let {
                requireActivity().showAlert(message, getString(R.string.ok_title))
            }
            // This is set even without a message, so tab switching is restored after every
            // failure.
            requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).isEnabled = true
        }
    }
}
