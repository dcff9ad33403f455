/*
 * Wraps a Play Billing client for one-time in-app products. initBillingClient must run first,
 * because it builds the client and installs the listener that receives every finished purchase.
 * launchBilling and getSkuDetails each open a connection and query details for INAPP SKUs;
 * launchBilling then starts the purchase flow, while getSkuDetails hands the details to a
 * callback. The listener consumes each purchased item so it can be bought again, saves the token
 * when the service disconnected during consumption, and reports the purchase through the
 * completion given at init. Failure answers become alerts through the context kept from init.
 */
package net.weltaren.stickers.utilities.inAppBilling

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.StickersPreferences

class InAppBillingHelper {
    /**
     * Stays null until initBillingClient builds it; because every use goes through ?., calls made
     * before init do nothing.
     */
    var billingClient: BillingClient? = null
    private var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Reused by launchBilling, which clears it on each call, so it holds at most the one SKU being
     * bought.
     */
    var skuList = ArrayList<String>()

    val TAG = "InAppBillingHelper"

    /**
     * Built in initBillingClient and passed to the client builder with !! right after it is
     * assigned, so it is never null at that point.
     */
    var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    /** The context given to initBillingClient, used to tell the user when billing is unavailable. */
    private var context: Context? = null

    /**
     * Each call builds a new client that replaces the earlier one. The completion runs once for
     * each consumed item, after that item's consume answer arrives.
     */
    fun initBillingClient(
        context: Context,
        completion: ((isSuccess: Boolean, purchase: Purchase?) -> Unit)?,
    ) {
        // Kept so showBillingUnavailable can show alerts later, which it does only when this
        // context is an Activity.
        this.context = context
        purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    try {
                        if (purchases.isNotEmpty()) {
                            for (purchaseItem in purchases) {
                                // Only PURCHASED items with a non-empty token are consumed, and
                                // pending ones are skipped. For example, a list of [pending,
                                // purchased] gives one consume and one completion call.
                                if (purchaseItem.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                    purchaseItem.purchaseToken != null && purchaseItem.purchaseToken.length > 0) {
                                    // A dialog is shown for each item being consumed and is
                                    // dismissed in that item's consume callback.
                                    progressDialogHelper.showProgressDialog(context,
                                        context.getString(R.string.please_wait))
                                    val consumeParams =
                                        ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchaseItem.purchaseToken)
                                            .build()
                                    billingClient?.consumeAsync(consumeParams,
                                        object : ConsumeResponseListener {
                                            override fun onConsumeResponse(
                                                result: BillingResult,
                                                outToken: String,
                                            ) {
                                                // skus[0] is the first SKU of the purchase.
                                                Log.d(TAG,
                                                    "onConsumeResponse: purchased SKU  ${purchaseItem.skus[0]}")
                                                Log.d(TAG,
                                                    "onConsumeResponse: purchased Code ${billingResult.responseCode}")
                                                Log.d(TAG,
                                                    "onConsumeResponse: purchased getPurchaseToken  ${purchaseItem.purchaseToken}")

                                                progressDialogHelper.dismissProgressDialog()
                                                // Keep the token so the consumption can be retried later
                                                if (result.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                                                    // Answers other than SERVICE_DISCONNECTED are not
                                                    // saved for a retry.
                                                    StickersPreferences.saveConsumeFailedToken(
                                                        purchaseItem.purchaseToken)
                                                }
                                                // Reports true with the purchase whatever result the
                                                // consume gave.
                                                completion?.invoke(true, purchaseItem)
                                            }
                                        })
                                }

                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // An exception here also ends the loop, so any items after the failing one
                        // are not consumed.
                        e.printStackTrace()
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // For a consumable, ITEM_ALREADY_OWNED means an earlier purchase of the same
                    // item has not yet been consumed.
                    showAlert(context as Activity,
                        "Failure to purchase since item is already owned",
                        context.getString(R.string.ok_title))

                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                    showAlert(context as Activity,
                        context.getString(R.string.consume_not_owned),
                        context.getString(R.string.ok_title))

                } else if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    // Any other answer (no Play Store, billing unavailable, an error) bought nothing.
                    showBillingUnavailable(billingResult)
                }
            }

        // Pending purchases are enabled here; they arrive with the PENDING state and are skipped
        // by the PURCHASED check above.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener!!).enablePendingPurchases().build()
    }

    /**
     * Opens a fresh connection on each call. When setup returns OK, it queries details for skuId
     * and launches the flow with the first detail returned. With a null skuId the list stays
     * empty.
     */
    fun launchBilling(skuId: String?, context: Activity) {
        // Cleared so that SKUs from earlier calls do not build up in the query.
        skuList.clear()
        billingClient?.startConnection(object : BillingClientStateListener {
            // A disconnect is ignored, with no retry and no answer to the user.
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    if (skuId != null) {
                        skuList.add(skuId)
                    }

                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP).build()

                    billingClient?.querySkuDetailsAsync(params,
                        object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(
                                billingResult: BillingResult,
                                skuDetailsList: MutableList<SkuDetails>?,
                            ) {

                                // Only the first detail is used. A null or empty list shows
                                // item_not_available instead.
                                if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                                    val flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList[0]!!)
                                        .build()
                                    // This code only tells whether the flow started; the outcome
                                    // of the purchase arrives at purchasesUpdatedListener.
                                    val responseCode =
                                        billingClient?.launchBillingFlow(context, flowParams)
                                            ?.responseCode
                                    if (responseCode == BillingClient.BillingResponseCode.OK) {

                                    }
                                } else {
                                    showAlert(activity = context,
                                        message = context.getString(R.string.item_not_available),
                                        positiveButton = context.getString(R.string.ok_title)
                                    )
                                }
                            }
                        })
                } else {
                    // Setup failed, for example because billing is unavailable on the device.
                    showBillingUnavailable(billingResult)
                }
            }
        })
    }

    /**
     * On setup failure the completion runs once with null; if the service disconnects it never
     * runs. For example, with ["a","b"] where both are found, the completion gets a two-item list;
     * with none found, it gets null.
     */
    fun getSkuDetails(skuList: ArrayList<String>, completion: ((List<SkuDetails>?) -> Unit)?) {

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP).build()

                    billingClient?.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
                        override fun onSkuDetailsResponse(
                            billingResult: BillingResult,
                            skuDetailsList: MutableList<SkuDetails>?,
                        ) {


                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (skuDetailsList?.size!! > 0) {
                                    LogUtil.verbos("sku list", "" + skuDetailsList)
                                    completion?.invoke(skuDetailsList!!.toList())
                                    return
                                }
                            }
                            // Reached when the response is not OK or the list is empty, because
                            // the success path returns before this line.
                            completion?.invoke(null)
                            LogUtil.verbos("sku list", "0")
                        }
                    })
                } else {
                    // The caller is not left waiting for details that will never come.
                    completion?.invoke(null)
                    // Runs after the completion, so the caller stops waiting before the alert
                    // appears.
                    showBillingUnavailable(billingResult)
                }
            }
        })
    }

    /**
     * Tells the user that the store answered without a purchase being possible, for example on a
     * device without the Play Store (BILLING_UNAVAILABLE).
     */
    private fun showBillingUnavailable(billingResult: BillingResult) {
        // The code and debug message are logged even when no alert can be shown.
        LogUtil.verbos(TAG, "billing unavailable: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Returns quietly when init has not run or its context is not an Activity, for example an
        // application context.
        val activity = context as? Activity ?: return
        // The answer may come on a billing thread; the alert must be shown on the main thread.
        activity.runOnUiThread {
            showAlert(activity, activity.getString(R.string.billing_unavailable), activity.getString(R.string.ok_title))
        }
    }

    /**
     * Consumes a token outside the purchase flow, such as a token saved earlier. The answer goes
     * to ConsumePurchaseListener, which overwrites the saved token when the answer is OK.
     */
    fun consumePurchase(purchaseToken: String) {
        try {
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            billingClient?.consumeAsync(consumeParams, ConsumePurchaseListener)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True if BillingClient is ready to perform requests, false otherwise.
     */
    fun isConncetionAvailable(): Boolean {
        // Stays false when the client is null or not yet connected.
        var isReady = false
        billingClient.let {
            if (it != null && it.isReady) {
                isReady = it.isReady
            }
        }

        return isReady
    }

    fun getPurchaseList(): ArrayList<Purchase> {
        val purchasesList = if (billingClient != null) {
            // queryPurchases returns, without waiting, the INAPP purchases the client already
            // holds.
            billingClient?.queryPurchases(BillingClient.SkuType.INAPP)?.purchasesList
        } else {
            null
        }
        return purchasesList as ArrayList<Purchase>
    }
}
