package net.weltaren.stickers.features.home.more

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.databinding.MyPhysicalOrdersItemBinding
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.features.home.more.model.PaymentStatusType

class MyPhysicalOrdersViewHolder(val itemBinding: MyPhysicalOrdersItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * Binds the order; a paid order offers its cancel button, which hands the order and its
     * position to the cancel listener.
     */
    fun bindData(myOrder: MyOrder, position: Int, cancelClickListener: (MyOrder, Int) -> Unit) {
        itemBinding.myOrder = myOrder
        itemBinding.btnCancelOrder.visibility = if (myOrder.paymentStatus == PaymentStatusType.PAID.name) View.VISIBLE else View.GONE
        itemBinding.btnCancelOrder.setOnClickListener { cancelClickListener(myOrder, position) }
    }

}
