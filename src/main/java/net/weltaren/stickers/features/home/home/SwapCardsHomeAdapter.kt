/*
 * Shows Swap cards in a paged RecyclerView list, inflates each card through data binding and
 * reports taps to the SwapSelectionListener. Batches arrive through addItems, which passes them to
 * the base class's addData and keeps the system time that came with them. When a holder is
 * recycled, its timer text view's coroutine scope is cancelled. removeItem deletes one swap by id
 * and signals when the list is left empty.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kotlinx.coroutines.cancel
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.SwapHomeCardItemBinding
import net.weltaren.stickers.features.SwapSelectionListener
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.home.swap.model.Swap

class SwapCardsHomeAdapter(val selectionListener: SwapSelectionListener): RecyclerViewPagingAdapter<Swap>() {
    val TAG = this::class.java.simpleName
    
    /**
     * Starts at 0 and is overwritten, not accumulated, by each addItems call.
     */
    private var systemTime: Long = 0L
    
    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding : SwapHomeCardItemBinding  = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.swap_home_card_item,
            parent,
            false)
        return HomeSwapViewHolder(binding)
    }
    
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? HomeSwapViewHolder)?.let { homeViewHolder ->
            val obj = getItem(position)
            // A new click listener is set on every bind, replacing the one left from the item this
            // holder showed before.
            homeViewHolder.bindData(obj)
    
            homeViewHolder.itemBinding.cardBackground.setOnClickListener {
                // The position is read at click time, since the bind-time one goes stale after a
                // removal; the checks avoid an out-of-range lookup.
                val currentPosition = homeViewHolder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION && getArrayList().size > currentPosition) {
                    val item = getItem(currentPosition)
                    selectionListener.onSwapSelected(item)
                }
            }
        }
    }
    
    override fun getViewType(position: Int): Int {
        // Every position gets the same view type, so all rows use the card layout inflated in
        // onViewHolderCreate.
        return VIEW_TYPE_DEAFULT
    }
    
    fun addItems(list :ArrayList<Swap>, systemTime : Long, completion: ((viewTypeToShow: ViewTypeToShow) -> Unit)?) {
        // The list goes to the base class first; systemTime is stored only afterwards, whatever
        // the completion reports.
        addData(list, completion)
        this.systemTime = systemTime
    }
    
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // super runs first, then the timer's coroutine scope is cancelled so its work does not
        // continue for a card that has left the screen.
        super.onViewRecycled(holder)
        (holder as? HomeSwapViewHolder)?.let { homeViewHolder ->
            homeViewHolder.itemBinding.timerTextview.cancel()
        }
    }
    
    override fun resetAdapter() {
        super.resetAdapter()
    }
    
    // Method to iterate over list items and remove from the list if the Id matches the search Id
    fun removeItem(swapId: Long, onLastItemRemoved: () -> Unit) {
        if (getArrayList().size > 0) {
            // Only the first matching id is removed, and the loop breaks right after. Items whose
            // id is null, and null items, never match. Example: ids [4, 7, 9] with swapId 7 remove
            // index 1, notify item 1 and leave [4, 9]. An absent id changes nothing.
            for (i in 0 until getArrayList().size) {
                val swap = getArrayList()[i]
                if (swap?.id == swapId) {
                    if (i < getArrayList().size) {
                        getArrayList().removeAt(i)
                        notifyItemRemoved(i)
                        break
                    }
                }
            }
        }
        
        // Check if the list is empty after removing the item
        if (getArrayList().size == 0) {
            // Runs whenever the list is empty after the call, even if nothing was removed or the
            // list was already empty.
            onLastItemRemoved()
        }
    }
}
