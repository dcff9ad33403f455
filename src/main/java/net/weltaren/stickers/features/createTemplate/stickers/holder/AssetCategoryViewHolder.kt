/*
 * Adapts an inflated asset category row for RecyclerView by handing each AssetCategory to the
 * layout's data binding.
 */
package net.weltaren.stickers.features.createTemplate.stickers.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.AssetCategoryItemBinding
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory

class AssetCategoryViewHolder(private val assetCategoryItemBinding: AssetCategoryItemBinding):
    RecyclerView.ViewHolder(assetCategoryItemBinding.root) {

    /**
     * Null is accepted and assigned as is, so the layout's binding expressions receive it
     * unchanged.
     */
    fun bindData(assetCategory: AssetCategory?) {
        assetCategoryItemBinding.assetCategory = assetCategory
    }
}
