/*
 * Only when the user confirms the dialog does this ask the fragment to claim the stored coin
 * amount, passing the row position and panel list on unchanged.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.UserPanelDetails

internal class ClaimRewardsCallback(
    private val listener: HomeUserPanelListener,
    private val coins: Int,
    private val position: Int,
    private val list: List<UserPanelDetails>
) :
    ((Boolean) -> Unit) {


    override fun invoke(accepted: Boolean) {
        listener.apply {
            if (accepted) {
                fragment.claimFreeCoins(coins, position, list)
            }
        }
    }
}
