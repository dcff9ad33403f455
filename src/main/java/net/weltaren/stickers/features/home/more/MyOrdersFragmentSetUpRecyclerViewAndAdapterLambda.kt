/*
 * Asks the user to confirm cancelling an order and, once confirmed, has the fragment cancel it by
 * id.
 */
package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.helper.showAlert

internal class MyOrdersFragmentSetUpRecyclerViewAndAdapterLambda(private val fragment: MyOrdersFragment) : (MyOrder, Int) -> Unit {
    override fun invoke(myOrder: MyOrder, position: Int) {
        fragment.requireActivity().showAlert(
                "Are you sure you want cancel this order?",
                fragment.getString(R.string.ok_title),
                negativeButton = fragment.getString(R.string.cancel_title)
        ) {
            if (it) {
                // Only a positive answer cancels, and the order id must be non-null here or this
                // throws.
                fragment.cancelOrderWithId(myOrder.id!!)
            }
        }
    }
}
