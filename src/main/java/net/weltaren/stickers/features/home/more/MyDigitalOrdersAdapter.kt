/*
 * Paging list adapter for the user's digital orders, using a single view type and a data-bound row
 * layout. Each bind looks up the order by the holder's adapter position and passes it to
 * MyDigitalOrdersViewHolder.
 */
package net.weltaren.stickers.features.home.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyDigitalOrdersItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.more.model.MyOrder

class MyDigitalOrdersAdapter : RecyclerViewPagingAdapter<MyOrder>() {

    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_DEAFULT
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The generic inflate result is cast to the generated binding for my_digital_orders_item,
        // which matches only because that same layout is inflated here.
        val rootView =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.my_digital_orders_item,
                parent,
                false
            ) as MyDigitalOrdersItemBinding

        return MyDigitalOrdersViewHolder(rootView)
    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyDigitalOrdersViewHolder) {
            // The item is fetched by the holder's current adapter position rather than by the
            // position argument.
            val item = getItem(holder.adapterPosition)
            holder.bindData(item)
        }
    }
}
