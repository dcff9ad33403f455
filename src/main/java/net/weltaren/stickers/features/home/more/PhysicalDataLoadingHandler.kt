/*
 * Handles the loading state by disabling the orders radio group, which the success path and the
 * failure handler later re-enable.
 */
package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import net.weltaren.stickers.R

class PhysicalDataLoadingHandler(private val parent: PhysicalDataObserverBlock) : () -> Unit {
    override fun invoke() {
        parent.fragment.requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).isEnabled = false
    }
}
