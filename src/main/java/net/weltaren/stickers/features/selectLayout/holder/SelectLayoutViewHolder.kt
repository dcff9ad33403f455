/*
 * Wraps one row's SelectLayoutItemBinding; configure assigns the item to the binding's layoutItem
 * variable, which the bound layout reads each time the adapter rebinds that row.
 */
package net.weltaren.stickers.features.selectLayout.holder

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.databinding.SelectLayoutItemBinding
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem

class SelectLayoutViewHolder(private val layoutItemBinding: SelectLayoutItemBinding) :
    RecyclerView.ViewHolder(layoutItemBinding.root) {
    fun configure(layoutDataItem: LayoutDataItem) {
        layoutItemBinding.layoutItem = layoutDataItem
    }
}
