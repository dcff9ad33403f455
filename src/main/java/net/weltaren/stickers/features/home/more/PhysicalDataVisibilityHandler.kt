/*
 * Configures the ListVisibleCallback made for a loaded physical page by registering the show-list
 * and empty-state handlers, and then re-enables the orders radio group.
 */
package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback

class PhysicalDataVisibilityHandler(val parent: PhysicalDataSuccessHandler) :
    (ListVisibleCallback) -> Unit {
    override fun invoke(block: ListVisibleCallback) {
        block.onShowList(PhysicalDataShowListHandler(this))
        block.onShowEmptyState(PhysicalDataEmptyStateHandler(this))
        // This runs during registration, not when either handler fires.
        parent.parent.fragment.requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).isEnabled =
            true
    }
}
