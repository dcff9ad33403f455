/*
 * Handles the empty state of the physical orders list, reaching the fragment through three parent
 * links from the visibility handler. It shows the empty message only on the physical tab, swaps
 * the message text for guest users and hides the physical list.
 */
package net.weltaren.stickers.features.home.more

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.StickersPreferences

class PhysicalDataEmptyStateHandler(private val parent: PhysicalDataVisibilityHandler) :
    () -> Unit {
    override fun invoke() {
        parent.parent.parent.fragment.apply {
            if (selectedOption == APIConstants.OrderType.PHYSICAL) {
                requireView().findViewById<CustomFontTextview>(R.id.physicalOrderEmptyMsgView)
                    .visibleView()
            }
            // The guest text is set even when the message stays hidden because another tab is
            // selected.
            if (StickersPreferences.guestUserStatus) {
                requireView().findViewById<CustomFontTextview>(R.id.physicalOrderEmptyMsgView).text =
                    getString(R.string.guest_user_empty_state_msg)
            }
            requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView)
                .invisibleView()
        }
    }
}
