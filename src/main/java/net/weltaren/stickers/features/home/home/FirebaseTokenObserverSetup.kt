/*
 * Attaches the singleton success and failure handlers to a token observer, so the outcome is saved
 * as a true or false token status.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal object FirebaseTokenObserverSetup : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(observer: ResourceObserver<Unit>) {
        observer.onSuccess(FirebaseTokenSuccessHandler)
        observer.onFailure(FirebaseTokenFailureHandler)
    }
}
