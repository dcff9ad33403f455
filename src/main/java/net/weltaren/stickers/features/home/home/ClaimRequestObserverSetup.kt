/*
 * Registers loading, success and failure handlers on a promo code claim observer, each built with
 * this setup so it can read the activity, promo code and scan flag.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.Ref
import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class ClaimRequestObserverSetup(
    val activity: HomeActivity,
    val promoCodeString: Ref.ObjectRef<String>,
    val scan: Boolean
) : (ResourceObserver<Data>) -> Unit {

    override fun invoke(observer: ResourceObserver<Data>) {
        observer.onLoading(ClaimRequestLoadingHandler(this))
        observer.onSuccess(ClaimRequestSuccessHandler(this))
        observer.onFailure(ClaimRequestFailureHandler(this))
    }

}
