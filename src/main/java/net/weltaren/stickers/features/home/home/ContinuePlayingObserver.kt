/*
 * Attaches success and failure handlers to a continue-playing resource; both receive this observer
 * so they can reach the fragment, and no loading handler is passed.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.features.home.store.model.ContinuePlayingData
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class ContinuePlayingObserver(val fragment: HomeFragment) :
    (ResourceObserver<List<ContinuePlayingData>>) -> Unit {
    override operator fun invoke(resourceObserver: ResourceObserver<List<ContinuePlayingData>>) {
        resourceObserver.onSuccess(ContinuePlayingSuccess(this))

        resourceObserver.onFailure(ContinuePlayingFailure(this))
    }
}
