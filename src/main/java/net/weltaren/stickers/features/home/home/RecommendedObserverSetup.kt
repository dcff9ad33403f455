/*
 * Attaches the recommended-list success and failure handlers to a ResourceObserver, passing itself
 * to each so both act on the same HomeFragment.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class RecommendedObserverSetup(val fragment: HomeFragment) : (ResourceObserver<List<RecommendedData>>) -> Unit {
    override fun invoke(observer: ResourceObserver<List<RecommendedData>>) {
        observer.onSuccess(RecommendedSuccessHandler(this))
        observer.onFailure(RecommendedFailureHandler(this))
    }
}
