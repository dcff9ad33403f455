/*
 * Lists the user's groups, each row with a view button and a second button that the listener
 * receives as a delete request. That button reads "delete" when the current user created the group
 * and "leave" otherwise. groupList supplies the rows, while groupsList is only passed through to
 * the listener and supplies currentUser for the label check. The label strings come from resources
 * in the language stored in FirebasePreferences.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.databinding.ItemGroupsMenuBinding
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.network.FirebasePreferences

class AdapterGroups(val groupListener: GroupListener, private val groupList:List<Group>, var groupsList: GroupsList) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen hosting the list; each call gets the tapped group along with the
     * shared groupsList.
     */
    interface GroupListener {
        fun deleteGroup(group: Group, groupsList: GroupsList)
        fun viewGroup(group: Group, groupsList: GroupsList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_groups_menu, parent, false)
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val mHolder = (holder as ViewHolderBinding).binding as ItemGroupsMenuBinding
        mHolder.item = groupList[position]

        mHolder.rejectBt.onClickWithDebounce(600L) {
            groupListener.deleteGroup(groupList[position], groupsList)
        }

        mHolder.viewBt.onClickWithDebounce(600L) {
            groupListener.viewGroup(groupList[position], groupsList)
        }
        // Builds a context in the saved language so the button label follows it rather than the
        // device locale; if this context is null, the label is set to null.
        val context = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
        val resources = context?.resources

        // Creator check: the group's createdBy is compared with the groupsList's currentUser.
        if (groupList[position].createdBy == groupsList.currentUser) {
            mHolder.rejectBt.text = resources?.getString(R.string.delete)
        } else {
            mHolder.rejectBt.text =  resources?.getString(R.string.leave)
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }
}
