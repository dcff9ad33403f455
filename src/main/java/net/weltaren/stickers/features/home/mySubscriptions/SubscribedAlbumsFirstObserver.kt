/*
 * Registers success and failure handlers on a resource observer of subscribed albums. Each handler
 * receives this object, which carries the fragment and the search string.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class SubscribedAlbumsFirstObserver(val fragment: MySubscriptionListingFragment,
                                    private val searchString: String) : (ResourceObserver<ArrayList<MySubscription>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<MySubscription>>) {

        observer.onSuccess(SubscribedAlbumsObserverLambda(this))

        observer.onFailure(SubscribedAlbumsFailureCallback(this))
    }
}
