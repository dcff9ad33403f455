/*
 * Lists swaps as cards of a single row type and hands the tapped swap to a SwapItemClickListener.
 * Data arrives through addItems, which also stores the systemTime given with the batch, and each
 * bind logs that value. removeSwap deletes one swap by id and sends an item-removal notification,
 * and recycled rows have their timer view cancelled before reuse.
 */
package net.weltaren.stickers.features.home.swap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kotlinx.coroutines.cancel

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SwapCardItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.home.swap.holder.SwapViewHolder
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.utilities.extensions.LogUtil

class SwapAdapter(val swapItemClickListener: SwapItemClickListener) :
    RecyclerViewPagingAdapter<Swap>() {

    /**
     * viewType is ignored because getViewType returns the same value for every row.
     */
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val swapItemBinding = DataBindingUtil.inflate<SwapCardItemBinding>(
            LayoutInflater.from(parent.context), R.layout.swap_card_item, parent, false
        )
        return SwapViewHolder(swapItemBinding)
    }

    var systemTime: Long = 0

    val TAG = this::class.java.simpleName


    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SwapViewHolder) {
            holder.bindData(getItem(position))

            // Position is read at tap time, so after an earlier item is removed without a
            // rebind, the tap still reports the swap shown in this row.
            holder.itemBinding.cardBackground.setOnClickListener {
                val pos = holder.adapterPosition
                // A holder that is being removed or is not yet laid out reports NO_POSITION (-1),
                // which is not a valid index into the list.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val swap = getItem(pos)
                swapItemClickListener.onSwapClick(swap)
            }
        }
        LogUtil.info(TAG, "systemTime = $systemTime")
    }

    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }


    fun addItems(arrayList: ArrayList<Swap>, systemTime: Long, completion: (ViewTypeToShow) -> Unit) {
        addData(arrayList, completion)
        this.systemTime = systemTime
    }

    /**
     * Removes only the first swap with the given id, and an id not in the list changes nothing.
     * The break is needed because the list was just modified inside its own for-each loop, which
     * would throw ConcurrentModificationException on the next step.
     */
    fun removeSwap(swapId: Long) {
        for (swap in arrayList) {
            if (swap?.id == swapId) {
                val position = arrayList.indexOf(swap)
                arrayList.removeAt(position)
                notifyItemRemoved(position)
                break
            }
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SwapViewHolder) {
            // Cancels the row's timer view when the holder is recycled, before the holder is bound
            // to another swap.
            holder.itemBinding.timerTextview.cancel()
        }
    }

    override fun resetAdapter() {
        super.resetAdapter()
    }

    /**
     * Implemented by the owner of the list to receive the swap behind a tapped card.
     */
    interface SwapItemClickListener {
        fun onSwapClick(swap: Swap)
    }
}
