/*
 * Shows Filter items in a horizontal paging list on RecyclerViewPagingAdapter, inflating one
 * data-bound row per holder and passing a tapped filter to an optional FilterSelectionListener.
 * The base class calls onViewHolderCreate, onViewHolderBind and getViewType, and every row reports
 * view type 0.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.FilterItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.stickers.holder.FilterViewHolder
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter

class FilterAdapter(val selectionListener: FilterSelectionListener?): RecyclerViewPagingAdapter<Filter>() {

    private var VIEW_TYPE_ITEM = 0

    init {
        setOrientation(Orientation.HORIZONTAL)
        visibleThreshold = 4
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: FilterItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.filter_item,  parent, false)

        return FilterViewHolder(binding)
    }
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is FilterViewHolder -> {
                // Uses adapterPosition, not the position argument; a null entry in arrayList makes
                // the !! throw.
                holder.bindData(arrayList[holder.adapterPosition]!!)
                holder.itemView.setOnClickListener{
                    // The lookup runs at tap time, so a row that has shifted reports the filter at
                    // its current index; a null listener swallows the tap.
                    selectionListener?.onFilterSelected(arrayList[holder.adapterPosition]!!)
                }

            }
        }
    }
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    /**
     * Receives the filter at the tapped row; the value is never null because of the !! above.
     */
    interface FilterSelectionListener{
        fun onFilterSelected(filter: Filter)
    }
}
