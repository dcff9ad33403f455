package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Wires the physical-orders resource observer to the same three handlers as
 * PhysicalDataObserverBlock.
 */
internal class MyOrdersFragmentGetPhysicalDataLambda(val fragment: MyOrdersFragment) : (ResourceObserver<ArrayList<MyOrder>>) -> Unit {
    override fun invoke(resourceObserver: ResourceObserver<ArrayList<MyOrder>>) {
        PhysicalDataObserverBlock(fragment).invoke(resourceObserver)
    }
}
