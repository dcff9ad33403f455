/*
 * Shows groups as a single-choice list for swapping an album with one group. A tap marks only that
 * group as selected, redraws every row and then tells the listener which group was picked. The
 * selection lives in each Group's isSeleceted flag, so it is shared with whoever holds the same
 * list.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SwapWithGroupItemBinding
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce

class AdapterGroupsSwapAlbum(val groupListener: GroupListener, private val groupList:List<Group>, var groupsList: GroupsList) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface GroupListener {
        fun viewGroup(group: Group, groupsList: GroupsList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.swap_with_group_item, parent, false)
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val mHolder = (holder as ViewHolderBinding).binding as SwapWithGroupItemBinding
        mHolder.item = groupList[position]

        // The flags are changed first, so the listener sees the list with exactly one group
        // selected. notifyDataSetChanged then rebinds every row, because the previously selected
        // row could be anywhere in the list.
        mHolder.rootLayout.onClickWithDebounce(600L) {
            groupList.forEach {
                it.isSeleceted = false
            }
            groupList[position].isSeleceted = true
            notifyDataSetChanged()
            groupListener.viewGroup(groupList[position], groupsList)
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }
}
