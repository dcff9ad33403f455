/*
 * Handles the store's answer to a consume request made by consumePurchase in InAppBillingHelper.
 * When the answer is OK, the saved failed-consume token is overwritten; any other answer leaves
 * the saved token as it was.
 */
package net.weltaren.stickers.utilities.inAppBilling

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import net.weltaren.stickers.utilities.network.StickersPreferences

internal object ConsumePurchaseListener : ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, outToken: String) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            StickersPreferences.saveConsumeFailedToken("")
        }
    }
}
