/*
 * Pages physical orders into a RecyclerView, inflating one data-bound row layout per order and
 * handing each row the cancel listener passed in.
 */
package net.weltaren.stickers.features.home.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.MyPhysicalOrdersItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.home.more.model.MyOrder

class MyPhysicalOrdersAdapter(private val cancelClickListener: (MyOrder, Int) -> Unit) :
        RecyclerViewPagingAdapter<MyOrder>() {

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is MyPhysicalOrdersViewHolder) {
            // The item is read at holder.adapterPosition, while the position given to bindData,
            // and later to the cancel listener, is the position argument.
            val model = getItem(holder.adapterPosition)
            holder.bindData(model, position, cancelClickListener)
        }
    }

    override fun getViewType(position: Int): Int {
        // Every row uses this single view type.
        return VIEW_TYPE_DEAFULT
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<MyPhysicalOrdersItemBinding>(LayoutInflater.from(parent.context), R.layout.my_physical_orders_item, parent, false)
        return MyPhysicalOrdersViewHolder(binding)
    }

}
