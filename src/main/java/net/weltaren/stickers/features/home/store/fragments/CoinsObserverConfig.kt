/*
 * Registers the loading, success and failure handlers on a ResourceObserver<Int>. Each handler
 * gets this config so it can reach the same StoreFragment and its coin count view.
 */
package net.weltaren.stickers.features.home.store.fragments

import kotlin.jvm.internal.Lambda
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class CoinsObserverConfig(val fragment: StoreFragment) :
    Lambda<Unit>(1),
    Function1<ResourceObserver<Int>, Unit> {
    override fun invoke(observer: ResourceObserver<Int>) {
        observer.onLoading(HideAvailableCoinsAction(this))

        observer.onSuccess(CoinsSuccessLambda(this))

        observer.onFailure(CoinsFailureLambda(this))
    }
}
