package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Wires the physical-orders resource observer to three handlers, each given this lambda so it can
 * reach the fragment.
 */
internal class MyOrdersFragmentGetPhysicalDataLambda(val fragment: MyOrdersFragment) : (ResourceObserver<ArrayList<MyOrder>>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<ArrayList<MyOrder>>) {
        resourceObserver.onLoading(MyOrdersFragmentGetPhysicalDataOnLoading(this))
        resourceObserver.onSuccess(MyOrdersFragmentGetPhysicalDataOnSuccess(this))
        resourceObserver.onFailure(MyOrdersFragmentGetPhysicalDataOnFailure(this))
    }
}
