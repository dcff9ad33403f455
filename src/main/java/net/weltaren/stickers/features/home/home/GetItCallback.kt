/*
 * Handles the dialog for a free pack offer: on confirmation it hands the pack, its row position
 * and the panel list to the fragment's buyAndGetItApi, and declining does nothing.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.PackList
import net.weltaren.stickers.features.home.store.model.UserPanelDetails

internal class GetItCallback(
    private val listener: HomeUserPanelListener,
    private val packet: PackList,
    private val position: Int,
    private val list: List<UserPanelDetails>
) :
    ((Boolean) -> Unit) {


    override fun invoke(accepted: Boolean) {
        listener.apply {
            if (accepted) {
                fragment.buyAndGetItApi(packet, position, list)
            }
        }
    }
}
