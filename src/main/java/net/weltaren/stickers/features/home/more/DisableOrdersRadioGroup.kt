/*
 * Marks the fragment's orders radio group as disabled. It needs the fragment's view, since view!!
 * throws otherwise.
 */
package net.weltaren.stickers.features.home.more

import android.widget.RadioGroup
import net.weltaren.stickers.R

internal class DisableOrdersRadioGroup(private val fragment: MyOrdersFragment) : () -> Unit {
    override fun invoke() {
        fragment.view!!.findViewById<RadioGroup>(R.id.ordersRadioGroup).isEnabled = false
    }
}
