/*
 * Handles clicks on a swap's details screen. Reject and cancel both vibrate and pop the fragment
 * for this swap. Accept vibrates, then loads the congratulations screen after a half-second pause.
 */
package net.weltaren.stickers.features.home.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.model.SwapDetails
import net.weltaren.stickers.features.home.swap.swapDetails.SwapDetailsFragment
import net.weltaren.stickers.utilities.extensions.vibrate

class SwapDetailsListener(
    private val activity: HomeActivity,
    private val swap: Swap
) : SwapDetailsFragment.SwapDetailsClickListener {
    override fun onRejectClick(swapDetails: SwapDetails) {
        activity.vibrate()
        // The swap given at construction is passed here; the swapDetails argument is not used.
        activity.popFragment(swap)
    }

    override fun onCancelRequestClick(swapDetails: SwapDetails) {
        activity.vibrate()
        activity.popFragment(swap)
    }

    override fun onAcceptClick(swapDetails: SwapDetails) {
        activity.vibrate()
        // Launched on the activity, so the pause does not block the click handler.
        activity.launch() {
            delay(500)
            // The screen is loaded on the main dispatcher.
            withContext(Dispatchers.Main) {
                activity.loadCongratulationsFragment(swapDetails)
            }
        }
    }
}
