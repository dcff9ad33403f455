/*
 * Shows every received group request as a row inflated from item_groups_receive_see_all. The rows
 * bind, click and report exactly as in AdapterRequestReceive, and only the layout and binding
 * class differ. The listener is a var, so the callback can be swapped after construction.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ItemGroupsReceiveSeeAllBinding
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce

/**
 * Adapter for the full list of received group requests; answers go through the same listener as
 * AdapterRequestReceive.
 */
class AdapterRequestSeeAllReceive(
    var acceptRejectRequestListener: AdapterRequestReceive.AcceptRejectRequestListener,
    private val groupList: List<Receiver>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolderBinding(
            DataBindingUtil.inflate(
                inflater,
                R.layout.item_groups_receive_see_all,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast depends on onCreateViewHolder always inflating item_groups_receive_see_all.
        val binding = (holder as ViewHolderBinding).binding as ItemGroupsReceiveSeeAllBinding
        binding.item = groupList[position]

        // viewBt accepts and rejectBt rejects. Each handler uses a 600 ms debounce and reads the
        // row through the position captured when this row was bound.
        binding.viewBt.onClickWithDebounce(debounceTime = 600L) {
            acceptRejectRequestListener.acceptReq(groupList[position])
        }
        binding.rejectBt.onClickWithDebounce(debounceTime = 600L) {
            acceptRejectRequestListener.reject(groupList[position])
        }
    }

    /**
     * The row count follows the list given at construction, so an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return groupList.size
    }

}
