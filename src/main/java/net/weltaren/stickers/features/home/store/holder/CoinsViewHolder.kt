/*
 * Holds one coin row of the store list and binds a Coin, possibly null, to its data-binding
 * layout, which renders it.
 */
package net.weltaren.stickers.features.home.store.holder

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.databinding.CoinsItemBinding
import net.weltaren.stickers.features.home.store.model.Coin

class CoinsViewHolder(internal val coinsItemBinding: CoinsItemBinding) :
    RecyclerView.ViewHolder(coinsItemBinding.root) {
    fun bindData(coin: Coin?) {
        coinsItemBinding.coin = coin
    }
}
