/*
 * Reacts to the result of cancelling an order. On success or failure it stops the swipe-refresh
 * spinner and shows the returned text in an alert, and only on success does it reload the physical
 * orders.
 */
package net.weltaren.stickers.features.home.more

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.helper.showAlert

internal class CancelOrderObserver(private val fragment: MyOrdersFragment,private val id: Int) : (ResourceObserver<String>) -> Unit {
    override fun invoke(observer: ResourceObserver<String>) {
        // The view!! lookup needs the fragment's view to exist when this callback runs, or it
        // throws. A null result skips both the alert and the reload.
        observer.onSuccess {_,result->
            val swipeRefreshLayout = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefreshLayout?.hideProgress()
            result?.let {
                fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title))
                fragment.refreshPhysicalOrders()
            }
        }
        // A failure only alerts, so the physical list keeps what it already showed.
        observer.onFailure {message,_->
            val swipeRefreshLayout = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefreshLayout?.hideProgress()
            message?.let {
                fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title))
            }
        }
    }
}
