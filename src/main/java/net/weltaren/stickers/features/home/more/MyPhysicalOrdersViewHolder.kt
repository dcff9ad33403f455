package net.weltaren.stickers.features.home.more

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.databinding.MyPhysicalOrdersItemBinding
import net.weltaren.stickers.features.home.more.model.MyOrder

class MyPhysicalOrdersViewHolder(val itemBinding: MyPhysicalOrdersItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Only the order is bound; position and the cancel listener are accepted without being used
     * here.
     */
    fun bindData(myOrder: MyOrder, position: Int, cancelClickListener: (MyOrder, Int) -> Unit) {
        itemBinding.myOrder = myOrder
    }

}
