/*
 * Keeps separate PagedLiveData feeds for digital and physical orders, so paging one never touches
 * the other. Each feed's lambda forwards the value PagedLiveData supplies, together with the
 * constant 10 and the order type, to Repository.getMyOrders.
 */
package net.weltaren.stickers.features.home.more.model

import androidx.lifecycle.ViewModel
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class MyOrdersViewModel:ViewModel() {

    private val digitalOrdersPagedLiveData = PagedLiveData<Resource<ArrayList<MyOrder>>>()
    private val physicalOrdersPagedLiveData = PagedLiveData<Resource<ArrayList<MyOrder>>>()

    // Get my orders list
    fun getMyDigitalOrders() =
        digitalOrdersPagedLiveData.getData {
            Repository.getMyOrders(10, it, APIConstants.OrderType.DIGITAL)
        }

    /**
     * Acts on the same feed that getMyDigitalOrders fills, not on the physical one.
     */
    fun loadMoreDigitalOrders() = digitalOrdersPagedLiveData.loadMore()

    fun getMyPhysicalOrders() =
        physicalOrdersPagedLiveData.getData {
            Repository.getMyOrders(
                10,
                it,
                APIConstants.OrderType.PHYSICAL
            )
        }

    fun loadMorePhysicalOrders() = physicalOrdersPagedLiveData.loadMore()

    /**
     * API to cancel order with [id]
     */
    fun cancelOrderWithId(id: Int) = Repository.cancelOrderWithId(id)
}
