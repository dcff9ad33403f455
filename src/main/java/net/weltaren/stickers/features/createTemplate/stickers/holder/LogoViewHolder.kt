/*
 * Adapts an inflated logo row for RecyclerView by handing each Logo to the layout's data binding.
 */
package net.weltaren.stickers.features.createTemplate.stickers.holder

import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.databinding.LogoItemBinding
import net.weltaren.stickers.features.createTemplate.stickers.model.Logo

class LogoViewHolder(private val logoItemBinding: LogoItemBinding):
    RecyclerView.ViewHolder(logoItemBinding.root) {
    /**
     * A null logo is assigned unchanged, leaving the layout to deal with it.
     */
    fun bindData(logo : Logo?) {
        logoItemBinding.logo = logo
    }
}
