/*
 * Adapts an inflated filter row for RecyclerView by handing each Filter to the layout's data
 * binding.
 */
package net.weltaren.stickers.features.createTemplate.stickers.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.FilterItemBinding
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter

class FilterViewHolder(private val filterItemBinding: FilterItemBinding):
    RecyclerView.ViewHolder(filterItemBinding.root) {
    /**
     * A null filter is assigned unchanged, leaving the layout to deal with it.
     */
    fun bindData(filter: Filter?) {
        filterItemBinding.filter = filter
    }
}
