/*
 * Shows a fixed list of PriceListing entries in a RecyclerView. Each row inflates prices_items
 * through data binding, and the matching entry is set as the binding's item variable.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.PricesItemsBinding
import net.weltaren.stickers.features.pdfPurchase.model.PriceListing
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding

class AdaptePrices(private val priceList: List<PriceListing>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.prices_items,
            parent,
            false
        )
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts hold because onCreateViewHolder only ever wraps a prices_items binding in
        // ViewHolderBinding, and data binding generates PricesItemsBinding for that layout.
        val binding = (holder as ViewHolderBinding).binding as PricesItemsBinding

        binding.item = priceList[position]
    }

    override fun getItemCount() = priceList.size
}
