/*
 * Holds the binding for a group menu row, so a RecyclerView adapter can reuse that row's views.
 */
package net.weltaren.stickers.features.home.swap.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.ItemGroupsMenuBinding
import net.weltaren.stickers.features.home.home.Group

class GroupViewHolder(internal val itemBinding: ItemGroupsMenuBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bindData(swap: Group?) {
    }
}
