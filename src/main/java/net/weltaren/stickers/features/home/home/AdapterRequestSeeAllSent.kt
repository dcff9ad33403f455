/*
 * Lists the senders of sent requests on the see-all screen, one data-bound row per Sender, using
 * item_groups_sent_see_all. Each row's reject button calls the shared
 * AdapterRequestSent.CancelRequestListener with that row's sender and the adapter-wide
 * groupRequestId, so the hosting screen decides what cancelling does.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ItemGroupsSentSeeAllBinding
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce

/**
 * groupRequestId is shared by every row, so the listener gets the same id whichever sender is
 * tapped.
 */
class AdapterRequestSeeAllSent (var cancelListener: AdapterRequestSent.CancelRequestListener, private val groupList: List<Sender>,
                                var boolean: Boolean = false,
                                var groupRequestId: Int):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolderBinding(
            DataBindingUtil.inflate(
                inflater,
                R.layout.item_groups_sent_see_all,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder only builds a ViewHolderBinding over this
        // layout's binding.
        val binding = (holder as ViewHolderBinding).binding as ItemGroupsSentSeeAllBinding
        binding.item = groupList[position]

        // The handler reads groupList at the bound position and passes groupRequestId as it is at
        // click time.
        binding.rejectBt.onClickWithDebounce(debounceTime = 600L) {

            cancelListener.cancelRequest(groupList[position],groupRequestId)
        }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }

}
