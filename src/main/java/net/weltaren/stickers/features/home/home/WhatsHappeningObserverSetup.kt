/*
 * Attaches the what's-happening success and failure handlers to a ResourceObserver, passing itself
 * to both so they reach the same HomeFragment.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.WhatsHappeningData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class WhatsHappeningObserverSetup(val fragment: HomeFragment) : (ResourceObserver<WhatsHappeningData>) -> Unit {
    override fun invoke(observer: ResourceObserver<WhatsHappeningData>) {
        observer.onSuccess(WhatsHappeningSuccessHandler(this))
        observer.onFailure(WhatsHappeningFailureHandler(this))
    }
}
