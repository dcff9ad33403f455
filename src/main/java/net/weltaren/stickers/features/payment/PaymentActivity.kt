/*
 * Runs the paid checkout for one album passed in the launching intent. On creation it asks the
 * server for the payable amount, which returns a price, a store SKU and a purchase id, then looks
 * the SKU up through the billing helper to show the store price. The checkout button starts a
 * store purchase for that SKU. The billing callback registered in setupUi sends each completed
 * purchase to the server for validation, retrying on failure, and then returns to the home screen.
 * skuId and purchaseId stay null until the amount request succeeds, and album, skuId, purchaseId
 * and retryCount are shared across these asynchronous steps.
 */
package net.weltaren.stickers.features.payment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.android.synthetic.main.activity_payment.*

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.model.AlbumAttributes
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.mySubscriptions.model.SubscribersViewModel
import net.weltaren.stickers.features.toolbarViewpager.ToolbarViewPagerAdapter
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showProgressView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.PageNumber
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.inAppBilling.InAppBillingHelper
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotBuyInType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.postBuyInEvent
import net.weltaren.stickers.utilities.upshot.postCheckOutEvent

/**
 * Also listens for toolbar pager clicks, where only the back arrow has an effect.
 */
class PaymentActivity : BaseActivity(), ToolbarViewPagerAdapter.ViewPagerItemClickListener {

    /**
     * Created on first use, so the same view model serves the amount request, the checkout calls
     * and the album update.
     */
    private val subscribersViewModel by lazy {
        ViewModelProviders.of(this).get(SubscribersViewModel::class.java)
    }
    /**
     * Counts consecutive failed checkout validations for the current purchase and is reset to 0
     * once the retry limit is reached.
     */
    var retryCount = 0

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Replaced in getBundleData by the album from the intent, which carries the id, counts and
     * selections used by every request here.
     */
    var album: Album? = Album()

    val inAppBillingHelper = InAppBillingHelper()
    /**
     * Filled from the payable-amount response and passed to launchBilling when checkout is
     * clicked.
     */
    var skuId: String? = null
    /**
     * Filled from the payable-amount response and sent with the purchase in checkout.
     */
    var purchaseId: String? = null

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.PaymentTag
    }

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.PaymentScreen
    }

    /**
     * The amount request is started before setupUi registers the billing callback, and both need
     * the album that getBundleData reads first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        getBundleData()
        setToolBar()
        getPayableAmount()
        setupUi()
    }

    fun getBundleData() {
        // The cast is non-nullable, so a missing "Album" extra throws here instead of leaving
        // album null.
        album = intent.getSerializableExtra("Album") as Album
    }

    private fun setToolBar() {
        val activity = this@PaymentActivity
        var pagerAdapter = ToolbarViewPagerAdapter(activity, PageNumber.PAYMENT)
        pagerAdapter.initList()
        pagerAdapter.setItemClickListener(this@PaymentActivity)
        designviewpager.setAdapter(pagerAdapter)
        designviewpager.setCurrentItem(PageNumber.PAYMENT, false)
        // Marks the payment step in the toolbar's progress indicator.
        showProgressView(progressbar, this@PaymentActivity, PageNumber.PAYMENT)
    }

    private fun setupUi() {
        // The counts are zero-padded by getValue, and the !! throws if the album has no count.
        pagestext.text = getValue(album?.pages_count!!)
        stickersText.text = getValue(album?.stickers_count!!)
        subscribersText.text = album?.selected_subscribers_limit
        durationText.text = album?.selected_duration

        initInAppBilling()
        checkoutButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            // lastClickTime belongs to this listener object and is updated after each accepted
            // click, whether billing was launched or the offline alert was shown.
            override fun onClick(v: View) {
                // Preventing multiple clicks, using threshold of 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                val activity = this@PaymentActivity
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    // skuId is still null if the payable-amount request has not succeeded yet.
                    inAppBillingHelper.launchBilling(skuId, this@PaymentActivity)
                } else {
                    showAlert(
                            activity, activity.getString(R.string.connect_lost_message),
                            activity.getString(R.string.ok_title),
                            activity.getString(R.string.connection_lost),
                            null, null
                    )
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun initInAppBilling() {
        inAppBillingHelper.initBillingClient(this) { isSuccess, purchase ->
            if (isSuccess && purchase != null) {
                postEventsToUpshot(purchase)
                checkout(purchase = purchase)
            }
        }
    }

    /**
     * Builds {"attributes": {"user": ..., "duration": ...}} from the album's selected limit and
     * duration. For example, a limit of "50" and a duration of "30" give
     * {"attributes":{"user":"50","duration":"30"}}.
     */
    private fun getPayLoad(): JsonObject {
        val params = JsonObject()
        params.addProperty("user", album?.selected_subscribers_limit)
        params.addProperty("duration", album?.selected_duration)
        val jsonObject = JsonObject()
        jsonObject.add("attributes", params)
        return jsonObject
    }

    fun checkout(purchase: Purchase)
    {
        // A new observer is attached on every call, including each retry, so the loading dialog is
        // shown again for every attempt.
        subscribersViewModel.checkOut(purchase,purchaseId.toString()).observe(this, ResourceObserver.getObserver {
            onLoading {
                progressDialogHelper.showLoadingDialog(this@PaymentActivity)
                LogUtil.debug("PURCHASE VALIDATE","Purchase Validation in progress")
            }

            onSuccess { _, _ ->
                progressDialogHelper.dismissProgressDialog()
                showPaymentSuccessfulDialog()
                LogUtil.debug("PURCHASE VALIDATE","PURCHASE VALIDATE SUCCESSFUL")
            }

            // With retryCount at 0, the first failure schedules a retry one second later on the
            // main thread, up to five retries for six calls in all. The sixth failure resets the
            // counter and reports the error.
            onFailure { message, code ->
                if(retryCount < 5) {
                    retryCount++
                    Handler().postDelayed( {
                        checkout(purchase)
                    }, 1000)
                } else {
                    retryCount=0
                    // With a null message the final failure leaves the progress dialog showing and
                    // no alert appears.
                    if (message != null) {
                        progressDialogHelper.dismissProgressDialog()
                        LogUtil.debug("PURCHASE VALIDATE",message)
                        showAlert(this@PaymentActivity, message, getString(R.string.ok_title))
                    }
                }
            }
        })
    }

    private fun postEventsToUpshot(purchase: Purchase) {
        // Each of these album fields must be non-null, otherwise the !! throws before the buy-in
        // event or the checkout call.
        postCheckOutEvent(
                album?.name!!, album?.selected_subscribers_limit!!, album?.selected_duration!!,
                album?.amount!!, album?.id!!, album?.stickers_count!!, album?.pages_count!!
        )
        postBuyInEvent(
                purchase.skus[0], album?.amount!!, album?.name!!,
                UpshotBuyInType.Album, album?.id!!, StickersPreferences.coinBalance)
    }

    fun showPaymentSuccessfulDialog() {
        showAlert(
                this@PaymentActivity,
                getString(R.string.album_payment_success),
                getString(R.string.ok_title)
        ) { isTrue ->
            if (isTrue) {
                progressDialogHelper.dismissProgressDialog()
                sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("album_created", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * This request uses the album's subscribers_count and duration, turned into strings, which
     * becomes "null" if either is null. getPayLoad uses the selected values instead.
     */
    private fun getPayableAmount() {
        val params = JsonObject()
        params.addProperty("user", album?.subscribers_count.toString())
        params.addProperty("duration", album?.duration.toString())
        val jsonObject = JsonObject()
        jsonObject.add("attributes", params)

        subscribersViewModel.getPayableAmount(album?.id!!, jsonObject).observe(this, ResourceObserver.getObserver {
            onLoading {
                progressDialogHelper.showLoadingDialog(this@PaymentActivity)
            }

            // The progress dialog stays open here and is dismissed by getSkuPrice, so a response
            // with a null sku leaves it showing.
            onSuccess { fetchPayableAmountResponse, _ ->
                if (fetchPayableAmountResponse != null) {
                    album?.amount = fetchPayableAmountResponse.price
                    skuId = fetchPayableAmountResponse.sku
                    purchaseId = fetchPayableAmountResponse.purchaseId
                    skuId?.let { getSkuPrice(it) }
                }
            }

            onFailure { message, code ->
                if (message != null) {
                    progressDialogHelper.dismissProgressDialog()

                    // Whatever button the user taps, the screen closes, because checkout cannot go
                    // on without an amount.
                    showAlert(this@PaymentActivity, message, getString(R.string.ok_title)) { completed ->
                        finish()
                    }
                }
            }
        })
    }

    fun getSkuPrice(skuId: String) {
        val skuIdList = arrayListOf<String>()
        skuIdList.add(skuId)
        // The dialog is dismissed before the result is checked, so both branches leave it closed.
        inAppBillingHelper.getSkuDetails(skuIdList) { skuDetailsList ->
            progressDialogHelper.dismissProgressDialog()
            if (skuDetailsList != null) {
                // Only one SKU is requested, so normally a single price is written. If more came
                // back, the last one would win.
                for (album in skuDetailsList) {
                    amountText.text = album.price
                }
            } else {
                // A null list means the store could not supply the product, and the screen closes
                // after the alert.
                showAlert(
                        this, getString(R.string.product_unavailable_for_purchase),
                        getString(R.string.ok_title)
                ) { completed ->
                    finish()
                }
            }
        }
    }

    /**
     * Asks the server to move the album to the INREVIEW status, sending the AlbumAttributes object
     * serialized by Gson under "attributes". Nothing happens if album is null.
     */
    private fun updateAlbumApi() {
        val status = AlbumAttributes()
        status.status = AlbumStatus.INREVIEW.name
        val jsonObject = JsonObject()
        jsonObject.add("attributes", Gson().toJsonTree(status))

        album?.let {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                subscribersViewModel.updateAlbum(it.id, jsonObject)
                        .observe(this, ResourceObserver.getObserver {
                            onLoading {
                                progressDialogHelper.showLoadingDialog(this@PaymentActivity)
                            }

                            // A success without a message shows nothing and leaves the loading
                            // dialog open.
                            onSuccess { response, message ->
                                if (message != null) {
                                    showAlert(
                                            this@PaymentActivity,
                                            message,
                                            getString(R.string.ok_title)
                                    ) { isTrue ->
                                        if (isTrue) {
                                            progressDialogHelper.dismissProgressDialog()
                                            // The local album is updated only after the user
                                            // confirms, and then the same refresh and navigation
                                            // as after a payment follow.
                                            album?.status = status.status!!
                                            sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
                                            val intent = Intent(this@PaymentActivity, HomeActivity::class.java)
                                            intent.putExtra("album_created", true)
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }
                            }

                            onFailure { message, _ ->
                                progressDialogHelper.dismissProgressDialog()
                                if (message != null) {
                                    showAlert(this@PaymentActivity, message, getString(R.string.ok_title))
                                }
                            }
                        })
            } else {
                showAlert(
                        this,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null, null
                )
            }
        }

    }

    /**
     * Pads single-digit values to two characters for display. For example, 7 gives "07", 12 gives
     * "12" and null gives an empty string.
     */
    fun getValue(number: Int?): String {
        return if (number != null) {
            if (number < 10) {
                "0$number"
            } else {
                "" + number
            }
        } else {
            ""
        }
    }

    /**
     * The float version pads the same way, so 7.5 gives "07.5" and 10.0 gives "10.0".
     */
    fun getValue(number: Float?): String {
        return if (number != null) {
            if (number < 10) {
                "0$number"
            } else {
                "" + number
            }
        } else {
            ""
        }
    }

    override fun onPagerItemClick(position: Int, isBackArrowClicked: Boolean) {
        // Back goes through onBackPressed, and other pager clicks are ignored on this screen.
        if (isBackArrowClicked) {
            onBackPressed()
        }
    }
}
