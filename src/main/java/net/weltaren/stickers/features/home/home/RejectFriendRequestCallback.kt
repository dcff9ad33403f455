/*
 * Only when the dialog is confirmed, the friend group request's id is passed as a Long to
 * acceptRejectCancel with the action REJECTED; null details do nothing.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.FriendGroupDetails

internal class RejectFriendRequestCallback(
    private val listener: HomeUserPanelListener, private val friendGroupDetails: FriendGroupDetails?
) :
    ((Boolean) -> Unit) {

    override fun invoke(accepted: Boolean) {
        listener.apply {
            if (accepted) {
                friendGroupDetails?.let { fragment.acceptRejectCancel(it.id.toLong(), "REJECTED") }
            }
        }
    }
}
