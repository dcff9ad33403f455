package net.weltaren.stickers.features.home.home

import com.android.billingclient.api.Purchase

/**
 * Purchase callback that ignores the result
 * */
internal object InitInAppBillingCallback : Function2<Boolean, Purchase?, Unit> {
    /**
     * Both success and purchase, even when null, are dropped; nothing is done.
     */
    override fun invoke(
        success: Boolean,
        purchase: Purchase?
    ) {
    }
}
