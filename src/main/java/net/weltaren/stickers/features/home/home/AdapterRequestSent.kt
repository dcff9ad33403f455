/*
 * Shows sent requests as data-bound Sender rows using item_groups_sent. It also declares
 * CancelRequestListener, which both this adapter and the see-all adapter call when a row's reject
 * button is tapped. The call passes the row's sender and the adapter's groupRequestId.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ItemGroupsSentBinding
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce

class AdapterRequestSent(val cancelRequestListener : CancelRequestListener, private val groupList: List<Sender>,var groupRequestId:Int ):
    RecyclerView.Adapter<RecyclerView.ViewHolder> (){
    /**
     * Implemented by the hosting screen; the see-all adapter takes the same type, so one
     * implementation can serve both lists.
     */
    interface CancelRequestListener{
        fun cancelRequest(sender: Sender,groupRequestId: Int)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolderBinding(
            DataBindingUtil.inflate(
                inflater,
                R.layout.item_groups_sent,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ViewHolderBinding).binding as ItemGroupsSentBinding
        binding.item = groupList[position]

        // A 600 ms window is passed to onClickWithDebounce, and the listener gets this row's
        // sender plus the same groupRequestId used for every row.
        binding.rejectBt.onClickWithDebounce(debounceTime = 600L) {
            cancelRequestListener.cancelRequest(groupList[position],groupRequestId)
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

}
