/*
 * Handles a successful physical orders load by hiding the refresh indicator and giving the page to
 * the adapter, together with a ListVisibleCallback built from a new PhysicalDataVisibilityHandler.
 */
package net.weltaren.stickers.features.home.more

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.extensions.hideProgress

class PhysicalDataSuccessHandler(val parent: PhysicalDataObserverBlock) :
    (ArrayList<MyOrder>?, String?) -> Unit {
    override fun invoke(output: ArrayList<MyOrder>?, message: String?) {
        parent.apply {
            fragment.apply {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    ?.hideProgress()
                // The output can be null and is passed to addData as it is.
                myPhysicalOrdersAdapter.addData(
                    output,
                    ListVisibleCallback.get(PhysicalDataVisibilityHandler(this@PhysicalDataSuccessHandler))
                )
            }
        }
    }
}
