/*
 * Shows AssetCategory items in a horizontal paging list built on RecyclerViewPagingAdapter,
 * inflating one data-bound row layout per holder and reporting taps to an optional
 * ItemSelectionListener. The base class drives the flow through onViewHolderCreate,
 * onViewHolderBind and getViewType, and every row gets the same view type.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.AssetCategoryItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.createTemplate.stickers.holder.AssetCategoryViewHolder
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory

class AssetCategoryAdapter(val selectionListener: ItemSelectionListener?): RecyclerViewPagingAdapter<AssetCategory>() {

    /**
     * Set to 0 and never changed, so getViewType returns 0 for each position.
     */
    private var VIEW_TYPE_ITEM = 0

    init {
        setOrientation(Orientation.HORIZONTAL)
        visibleThreshold = 4
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: AssetCategoryItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.asset_category_item,  parent, false)

        return AssetCategoryViewHolder(binding)
    }
    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is AssetCategoryViewHolder -> {
                // Binds from adapterPosition rather than the position argument; the !! throws if
                // that slot in arrayList holds null.
                holder.bindData(arrayList[holder.adapterPosition]!!)
                holder.itemView.setOnClickListener{
                    // The position is read when the tap happens, so the listener gets the item now
                    // at that holder's index; with no listener the tap does nothing.
                    selectionListener?.onItemSelected(this.getItem(holder.adapterPosition))
                }

            }
        }
    }
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }
}
