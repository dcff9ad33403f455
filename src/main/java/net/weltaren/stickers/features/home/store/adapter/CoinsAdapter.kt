/*
 * Lists Coin offers in a paged RecyclerView: each row is inflated from coins_item into a
 * CoinsViewHolder and filled from arrayList. Taps on a row's buy-now button go to the
 * CoinItemClickListener passed in at construction. All rows share one view type.
 */
package net.weltaren.stickers.features.home.store.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.CoinsItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.store.holder.CoinsViewHolder
import net.weltaren.stickers.features.home.store.model.Coin

class CoinsAdapter(private val coinItemClickListener: CoinItemClickListener) :
    RecyclerViewPagingAdapter<Coin>() {
    private val TAG = this::class.java.simpleName
    /**
     * getViewType returns this for every position, and the shown code never changes it.
     */
    private var VIEW_TYPE_ITEM = 0

    interface CoinItemClickListener {
        fun onBuyNowClick(coin: Coin, position: Int)
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: CoinsItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.coins_item,
            parent,
            false
        )
        return CoinsViewHolder(binding)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CoinsViewHolder -> {
                holder.bindData(arrayList[position]!!)
                // Each bind installs a new listener, so a recycled row starts with a fresh
                // debounce time rather than the previous item's.
                holder.coinsItemBinding.buyNowButton.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        // Ignore taps that come within 600 ms of the last handled one
                        if (SystemClock.elapsedRealtime() - lastClickTime < 600L) return
                        // The holder's current adapterPosition is read at tap time, not the
                        // position captured at bind, so the reported coin still matches the row
                        // after items shift.
                        coinItemClickListener.onBuyNowClick(
                            arrayList[holder.adapterPosition]!!,
                            holder.adapterPosition
                        )
                        // The time is recorded only for handled taps: with taps at 1000, 1400 and
                        // 1700 ms, the second is 400 ms after the first and is dropped, while the
                        // third is 700 ms after it and is handled.
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                })
            }
        }
    }

    override fun getViewType(position: Int): Int = VIEW_TYPE_ITEM
}
