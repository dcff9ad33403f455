/*
 * Reacts to the result of loading the friend groups by updating FriendsGroupFragment's view. On
 * success it hides both the received and sent empty-state labels and passes a non-null list to the
 * fragment to fill the groups list. On failure it calls hideProgress on the refresh layout, hides
 * the groups list, shows the empty message and raises an alert when a message is present. Every
 * lookup goes through view!!, so the fragment's view must still exist when a callback runs.
 */
package net.weltaren.stickers.features.home.swap.fragments

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.GroupsList
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

internal class FriendGroupsObserver(private val fragment: FriendsGroupFragment) :
    (ResourceObserver<GroupsList>) -> Unit {
    override fun invoke(p1: ResourceObserver<GroupsList>) {
        p1.onSuccess { groupsList, _ ->
            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyReceivedTv).goneView()
            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptySentTv).goneView()
            // With a null list, hideProgress is never reached on success, because it is called
            // only inside this block.
            groupsList?.let { gr ->
                fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                //call groups method to set data to Recycler View....
                fragment.setUpgroupsRecyclerViewAndAdapter(gr)
            }
        }
        p1.onFailure { msg, it ->
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            fragment.view!!.findViewById<RecyclerView>(R.id.groupsRv).invisibleView()
            fragment.view!!.findViewById<CustomFontTextview>(R.id.emptyMsg).visibleView()
            msg?.let {
                fragment.requireActivity()
                    .showAlert(it, fragment.getString(R.string.ok_title))
            }
        }
    }
}
