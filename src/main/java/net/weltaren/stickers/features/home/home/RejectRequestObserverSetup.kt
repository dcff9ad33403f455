package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.ResourceObserver

/**
 * Observer setup for the reject request call.
 * */
class RejectRequestObserverSetup(val fragment: HomeFragment, private val id: Int) : ((ResourceObserver<Unit>) -> Unit) {
    /**
     * @param[resourceObserver] : ResourceObserver<Unit>
     * Registers the loading, success and failure callbacks.
     * @return [Unit]
     * */

    override fun invoke(resourceObserver: ResourceObserver<Unit>) {
        // All three callbacks share this setup so they can reach the fragment; id is held here for
        // the request.
        with(resourceObserver) {
            // Loading shows a blocking progress dialog that the success and failure callbacks both
            // dismiss.
            onLoading(RejectRequestLoadingCallback(this@RejectRequestObserverSetup))
            onSuccess(RejectRequestSuccessCallback(this@RejectRequestObserverSetup))
            onFailure(RejectRequestFailureCallback(this@RejectRequestObserverSetup))
        }
    }
}
