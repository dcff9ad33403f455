/*
 * Callback for the delete-group dialog. When invoked with true, it calls the listener's fragment
 * to delete the group by its id.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.features.home.home.Group

class DeleteGroupConfirm (   private val listener: FriendsGroupListener,
                             private val group: Group)
                                    : (Boolean) -> Unit{

    override fun invoke(state: Boolean) {
        // A false state does nothing.
        if (state) {
            listener.fragment.deleteGroupApi(group.id)
        }
    }

}
