package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Registers the loading, success and failure handlers on the fragment's physical-orders resource
 * observer, so each handler can reach the fragment through this block.
 */
class PhysicalDataObserverBlock(val fragment: MyOrdersFragment) :
    (ResourceObserver<ArrayList<MyOrder>>) -> Unit {
    override fun invoke(block: ResourceObserver<ArrayList<MyOrder>>) {
        block.onLoading(PhysicalDataLoadingHandler(this))
        block.onSuccess(PhysicalDataSuccessHandler(this))
        block.onFailure(PhysicalDataFailureHandler(this))
    }
}
