/*
 * Handles actions on a group row. A delete request opens a confirmation dialog, and its wording
 * and callback depend on whether the current user created the group. A view request hands the
 * group and its list to the home activity, along with the fragment's child fragment manager.
 */
package net.weltaren.stickers.features.home.swap.fragments

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.home.AdapterGroups
import net.weltaren.stickers.features.home.home.Group
import net.weltaren.stickers.features.home.home.GroupsList
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog
import net.weltaren.stickers.features.base.lifecycleActivity

class FriendsGroupListener(val fragment: FriendsGroupFragment):AdapterGroups.GroupListener {
    override fun deleteGroup(group: Group, groupsList: GroupsList) {
        // A non-creator gets the leave text with LeaveGroupConfirm, and the creator gets the
        // delete text with DeleteGroupConfirm. The group name is quoted before a question mark, so
        // a group named Team ends the message with "Team"?.
        if (group.createdBy != groupsList.currentUser) {
            showCustomTransparentDialog(
                fragment.getString(R.string.leave_message_group) + " \"" + group.name + "\"?",
                fragment.getString(R.string.leave_group),
                fragment.requireActivity(),
                LeaveGroupConfirm(this, group)
            )

        }else{
            showCustomTransparentDialog(
                fragment.getString(R.string.delete_message_group) + " \"" + group.name + "\"?",
                fragment.getString(R.string.delete_group),
                fragment.requireActivity(),
                DeleteGroupConfirm(this, group)
            )

        }

    }

    /**
     * The cast throws ClassCastException if the fragment's activity is not a HomeActivity.
     */
    override fun viewGroup(group: Group, groupsList: GroupsList) {
        (fragment.lifecycleActivity as HomeActivity).loadCreateFriendsGroup(group,groupsList,fragment.childFragmentManager)
    }
}
