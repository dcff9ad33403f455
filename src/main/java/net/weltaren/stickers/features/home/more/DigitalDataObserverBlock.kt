/*
 * Connects the loading, success and failure states of a digital orders ResourceObserver to their
 * handlers, and passes this block to the failure handler so it can reach the fragment.
 */
package net.weltaren.stickers.features.home.more

import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class DigitalDataObserverBlock(val fragment: MyOrdersFragment) :
    (ResourceObserver<ArrayList<MyOrder>>) -> Unit {
    override fun invoke(block: ResourceObserver<ArrayList<MyOrder>>) {
        block.onLoading(DisableOrdersRadioGroup(fragment))
        block.onSuccess(DigitalOrdersSuccessHandler(fragment))
        block.onFailure(DigitalDataFailureHandler(this))
    }
}
