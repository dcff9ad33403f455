/*
 * Has no state and no adapter code; its only member is the nested listener that receives the Swap
 * of the tapped group.
 */
package net.weltaren.stickers.features.home.swap.adapter

import net.weltaren.stickers.features.home.swap.model.Swap

/**
 * Holds the click callback that the friends-group screens implement; those screens list their
 * groups and requests with the adapters of features.home.home.
 */
class GroupListAdapter {

    interface GroupItemClickListener {
        fun onGroupClick(swap: Swap)
    }
}
