/*
 * Callback for the leave-group dialog. When invoked with true, it calls the fragment's
 * deleteGroupApi with the group id, and false does nothing.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.features.home.home.Group

class LeaveGroupConfirm( private val listener: FriendsGroupListener,
                         private val group: Group
)
    : (Boolean) -> Unit{

    override fun invoke(state: Boolean) {
        if (state) {
            listener.fragment.deleteGroupApi(group.id)
        }
    }
}
