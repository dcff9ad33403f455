/*
 * Lets the user raise an album's subscriber limit or extend its duration through an in-app
 * purchase, with isSubscribers choosing the mode from the intent extras. Loading runs
 * getBundleData, optionally getAlbumDetails, then getDurationFromServer, which fills the option
 * lists, spinners and labels. A spinner change disables checkout; fetching the payable amount
 * yields skuId and purchaseId, billing supplies the price, and setAmount enables checkout. The
 * checkout click launches billing, and the callback set in initInAppBilling sends the purchase
 * through checkout, after which the activity returns a result or broadcasts a refresh and
 * finishes.
 */
package net.weltaren.stickers.features.home.albums

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProviders
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.add_more_subscribers.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.albumDetails.model.AlbumUpdateMetaDataRequestBody
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.features.home.mySubscriptions.model.DurationItem
import net.weltaren.stickers.features.home.mySubscriptions.model.PayableAmount
import net.weltaren.stickers.features.home.mySubscriptions.model.SubscribersViewModel
import net.weltaren.stickers.features.home.mySubscriptions.model.UserItem
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.inAppBilling.InAppBillingHelper
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotBuyInType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.postBuyInEvent

class SelectSubscribersActivity : BaseActivity() {
    /**
     * Obtained on first use; every album call here except getAlbumDetails goes through this view
     * model.
     */
    private val subscribersViewModel by lazy {
        ViewModelProviders.of(this).get(SubscribersViewModel::class.java)
    }
    /**
     * Internal so CheckOutClickListener can launch billing; initInAppBilling registers the
     * callback that receives finished purchases.
     */
    internal val inAppBillingHelper = InAppBillingHelper()
    private var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Set from the album extra or from the fetched album; getDurationFromServer, the listeners and
     * the payload all read it, so it must be set before they run.
     */
    private lateinit var subscribeData: SubscribeData
    /**
     * True for adding subscribers, false for extending duration; stays false when the intent
     * carries neither mode key.
     */
    private var isSubscribers = false
    /**
     * True only when the album arrived as an Album extra; then a successful checkout returns a
     * result instead of broadcasting a refresh.
     */
    private var isFromPreview = false
    /**
     * user and duration hold the server value of the chosen option; setUpUI initializes only the
     * one for the current mode, and getPayLoad and checkout read only that one.
     */
    private lateinit var user: String
    private lateinit var duration: String
    private lateinit var userList: List<UserItem?>
    private lateinit var durationList: List<DurationItem?>
    /**
     * Set by getPayableAmount and read by CheckOutClickListener to launch billing; null until an
     * amount has been fetched.
     */
    internal var skuId: String? = null
    /**
     * Server-side purchase id from the payable amount response, sent along with the billing
     * purchase in checkout.
     */
    private var purchaseId: String? = null
    private var numberOfStickers: Int = 0
    private var numberOfPages: Int = 0
    private var amount: Float = 0f
    /**
     * A getter, so it reflects isSubscribers at each read rather than its value during
     * construction.
     */
    override val upshotScreenName: UpshotScreenName get() =
        if (isSubscribers) UpshotScreenName.SelectSubscribersScreen
        else UpshotScreenName.AddDurationScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_more_subscribers)
        // Must run before setUpToolbar, whose title reads isSubscribers; the option lists and
        // labels arrive later, asynchronously.
        getBundleData()
        setUpToolbar()
        setListeners()
        // Checkout starts disabled; only setAmount enables it, once a price has been fetched.
        disableCheckOutButton()
        initInAppBilling()
    }

    private fun setListeners() {
        // Each click listener drops clicks within 600 ms of its last handled one: a click 300 ms
        // after it is dropped (300 < 600), one 800 ms after is handled.
        subscribersEdittext.setOnClickListener(SubscribersSpinnerClickListener(600, this))
        albumDurationEditText.setOnClickListener(AlbumDurationSpinnerClickListener(600, this))
        getPayableAmount.setOnClickListener(PayableAmountClickListener(600, this))
        // Selections are handled by these listeners, while the text fields above only open the
        // spinners.
        subscribersSpinner.onItemSelectedListener = noOfSubscribersListener
        albumDurationSpinner.onItemSelectedListener = albumDurationListener
        checkOutButton.setOnClickListener(CheckOutClickListener(600, this))
    }

    /**
     * Fetches the album when only its id was passed, then continues the same loading path as
     * getBundleData by calling getDurationFromServer.
     */
    private fun getAlbumDetails(albumId: String) {
        if (isNetworkAvailable(StickersApplication.mApplication))
            Repository.getAlbumDetails(albumId.toString()).observe(this, ResourceObserver.getObserver {
                onSuccess { album, _ ->
                    album?.apply {
                        numberOfStickers = stickers_count
                        numberOfPages = pages_count
                        subscribeData =
                            SubscribeData(name, subscribers_limit.toString(), selected_duration, id)
                        isFromPreview = false
                        getDurationFromServer()
                    }
                }
                onFailure { message, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    message?.apply {
                        showAlert(this@SelectSubscribersActivity,
                                this, getString(R.string.ok_title))
                    }
                }
            })
        else getString(R.string.connect_lost_message).apply {
            // Offline, nothing is loaded, so checkout stays disabled.
            showAlert(this@SelectSubscribersActivity, this, getString(R.string.ok_title),
                    getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Called after the option lists arrive; rearranges the shared view tree for the mode and
     * resolves the current label to its server value.
     */
    internal fun setUpUI() {
        albumName.text = subscribeData.albumName
        if (isSubscribers) {
            ConstraintSet().apply {
                // Constraints read from the layout file are applied by id to the views already
                // inflated from add_more_subscribers, so one view tree serves both modes.
                clone(this@SelectSubscribersActivity, R.layout.add_more_subscribers)
                applyTo(rootLayout)
            }
            user = getSubscriberValue()
        } else {
            ConstraintSet().apply {
                clone(this@SelectSubscribersActivity, R.layout.add_duration)
                applyTo(rootLayout)
            }
            duration = getDurationValue()
        }
        subscribersEdittext.setText(subscribeData.subscriberCount)
        albumDurationEditText.setText(subscribeData.durationCount)
        noOfSubscribers.text = subscribeData.subscriberCount
        albumDuration.text = subscribeData.durationCount
    }

    /**
     * Returns the value of the first user option whose label equals the album's current subscriber
     * count, or an empty string when none matches.
     */
    private fun getSubscriberValue(): String {
        for (item in userList) {
            if (item?.label.equals(subscribeData.subscriberCount))
                return item?.value.toString()
        }
        return ""
    }

    /**
     * Same lookup over durationList for the current duration label; empty string when nothing
     * matches.
     */
    private fun getDurationValue(): String {
        for (item in durationList) {
            if (item?.label.equals(subscribeData.durationCount))
                return item?.value.toString()
        }
        return ""
    }

    private fun setUpToolbar() {
        toolbarTitle.text = getString(if (isSubscribers) R.string.add_subscribers
        else R.string.add_duration)
        shadowView.visibleView()
        rightOption.invisibleView()
        back_arrow.setOnClickListener(BackArrowClickListener(600, this))
    }

    /**
     * Hides the duration controls and shows the subscriber controls when the flag is true, and the
     * reverse when false.
     */
    private fun showOrHideOptions(isSubscribers: Boolean) {
        val arrayList = arrayOf(albumDurationEditText, albumDurationSpinner, AlbumDurationTextView)
        for (item in arrayList) {
            // Each change is wrapped in runCatching so a failure on one view does not stop the
            // others from being updated.
            runCatching { if (isSubscribers) item.goneView() else item.visibleView() }
        }
        val arrayList2 = arrayOf(subscribersEdittext, subscribersSpinner, howManySub_tv)
        for (item2 in arrayList2) {
            runCatching { if (isSubscribers.not()) item2.goneView() else item2.visibleView() }
        }
    }

    // Reads the album from the intent extras, then loads its subscriber and duration options
    private fun getBundleData() {
        // If the extras are absent, or hold neither Album nor album_id, nothing is loaded and
        // subscribeData stays unset.
        intent.extras?.apply {
            showOrHideOptions(containsKey("bundle_addmore_subscribers"))
            if (containsKey("bundle_addmore_subscribers"))
                isSubscribers = getBoolean("bundle_addmore_subscribers")
            // Checked after the subscribers key, so this key wins when both are present: true for
            // both keys gives isSubscribers = false.
            if (containsKey("bundle_increase_album_duration"))
                isSubscribers = getBoolean("bundle_increase_album_duration").not()
            if (containsKey("Album")) {
                // Two album models can arrive here; each is copied into subscribeData, and the
                // type taken decides whether the screen counts as opened from the preview.
                when (val album = get("Album")) {
                    is MyAlbumData -> {
                        // The !! calls throw if stickersCount, pagesCount, name or id is null.
                        numberOfStickers = album.stickersCount!!
                        numberOfPages = album.pagesCount!!
                        subscribeData = SubscribeData(
                                album.name!!, album.subscribers_limit.toString(),
                                album.selectedDuration, album.id!!
                        )
                        isFromPreview = false
                    }
                    is Album -> {
                        numberOfStickers = album.stickers_count
                        numberOfPages = album.pages_count
                        subscribeData = SubscribeData(
                                album.name, album.subscribers_limit.toString(),
                                album.selected_duration, album.id
                        )
                        isFromPreview = true
                    }
                }
                getDurationFromServer()
            } else if (containsKey("album_id")) {
                // The id extra is read as an Int and passed on as a string.
                val albumId = getInt("album_id").toString()
                getAlbumDetails(albumId)
            }
        }
    }

    /**
     * Registers the purchase callback: a finished purchase is sent to the server only when billing
     * succeeded and the network is available; offline shows an alert, and a failed result does
     * nothing.
     */
    private fun initInAppBilling() {
        inAppBillingHelper.initBillingClient(this) { isSuccess, purchase ->
            if (isSuccess) {
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    purchase?.apply { checkout(this) }
                } else
                    getString(R.string.connect_lost_message).apply {
                        showAlert(this@SelectSubscribersActivity,
                                this,
                                getString(R.string.ok_title),
                                getString(R.string.connection_lost), null, null)
                    }
            }
        }
    }

    /**
     * Keeps subscribeData.subscriberCount and user in step with the chosen option and disables
     * checkout, since any fetched price belongs to the previous choice.
     */
    private val noOfSubscribersListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            subscribersEdittext.setText(parent?.selectedItem.toString())
            // pos indexes userList directly, which matches the adapter only while every item and
            // label is non-null, because setUpSpinners drops null labels; the !! calls throw on a
            // null label or value.
            subscribeData.subscriberCount = userList[pos]?.label!!
            user = userList[pos]?.value!!
            disableCheckOutButton()
        }
    }

    /**
     * Same handling for durations: updates subscribeData.durationCount and duration, then disables
     * checkout until a new amount is fetched.
     */
    private val albumDurationListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(p0: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            albumDurationEditText.setText(parent?.selectedItem.toString())
            subscribeData.durationCount = durationList[pos]?.label!!
            duration = durationList[pos]?.value!!
            disableCheckOutButton()
        }
    }

    private fun updateAlbumApi() {
        val noOfSubscribers = user
        val albumDuration = duration
        val attributes = AlbumUpdateMetaDataRequestBody()
        attributes.subscribers_limit = noOfSubscribers.toInt()
        attributes.duration = albumDuration.toInt()
        val e = Gson().toJsonTree(attributes)
        val payload = e.asJsonObject
        val requestBody = JsonObject()
        requestBody.add("attributes", payload)
        if (isNetworkAvailable(StickersApplication.mApplication))
            subscribersViewModel.updateAlbum(subscribeData.albumId, requestBody).observe(this,
                    ResourceObserver.getObserver {
                        onLoading { progressDialogHelper.showLoadingDialog(this@SelectSubscribersActivity) }
                        onSuccess { _, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            if (isFromPreview) {
                                val intent = Intent()
                                intent.apply {
                                    putExtra("duration", albumDuration)
                                    putExtra("sub_limit", noOfSubscribers)
                                    setResult(Activity.RESULT_OK, this)
                                }
                                finish()
                            } else {
                                sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
                                finish()
                            }
                        }
                        onFailure { error, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            error?.apply {
                                showAlert(this@SelectSubscribersActivity, this,
                                        getString(R.string.ok_title))
                            }
                        }
                    })
        else {
            getString(R.string.connect_lost_message).apply {
                showAlert(this@SelectSubscribersActivity, this,
                        getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * Shows the loading dialog, fetches the user and duration options, then builds the spinners
     * and labels; the first successful response must contain both lists, or the lateinit reads in
     * setUpSpinners throw.
     */
    internal fun getDurationFromServer() {
        if (isNetworkAvailable(StickersApplication.mApplication))
            subscribersViewModel.getSubscribersAndDurations(subscribeData.albumId)
                .observe(this, ResourceObserver.getObserver {
                    onLoading { progressDialogHelper.showLoadingDialog(this@SelectSubscribersActivity) }
                    onSuccess { subscribersAndDuration, _ ->
                        subscribersAndDuration?.user?.also { userList = it }
                        subscribersAndDuration?.duration?.also { durationList = it }
                        setUpSpinners()
                        setUpUI()
                        progressDialogHelper.dismissProgressDialog()
                    }
                    onFailure { message, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        message?.apply {
                            showAlert(this@SelectSubscribersActivity, this,
                                    getString(R.string.ok_title))
                        }
                    }
                })
        else {
            getString(R.string.connect_lost_message).apply {
                showAlert(this@SelectSubscribersActivity, this,
                        getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * Builds adapters from the option labels only, skipping null items and null labels; the values
     * stay in the lists and are looked up by position in the item listeners.
     */
    internal fun setUpSpinners() { // Spinners to show duration and users
        val userStringList = ArrayList<String>()
        val durationStringList = ArrayList<String>()
        durationList.forEach { it?.label?.apply { durationStringList.add(this) } }
        userList.forEach { it?.label?.apply { userStringList.add(this) } }
        subscribersSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, userStringList)
        albumDurationSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, durationStringList)
    }

    /**
     * Posts the payload for the current selection; on success it stores skuId and purchaseId and
     * asks billing for the price, leaving the loading dialog open until getSkuPrice dismisses it.
     */
    internal fun getPayableAmount() {
        subscribersViewModel.getPayableAmountForPublishedAlbum(subscribeData.albumId, getPayLoad())
                .observe(this, ResourceObserver.getObserver {
                    onLoading { progressDialogHelper.showLoadingDialog(this@SelectSubscribersActivity) }
                    onSuccess { data: PayableAmount?, _ ->
                        data?.apply {
                            skuId = sku
                            this@SelectSubscribersActivity.purchaseId = data.purchaseId
                            skuId?.apply { getSkuPrice(this) }
                        }
                    }
                    onFailure { message, _ ->
                        message?.apply {
                            progressDialogHelper.dismissProgressDialog()
                            showAlert(this@SelectSubscribersActivity, this, getString(R.string.ok_title))
                        }
                    }
                })
    }

    /**
     * Asks billing for the details of this one sku, dismisses the loading dialog, and passes the
     * price string to setAmount.
     */
    internal fun getSkuPrice(skuId: String) {
        inAppBillingHelper.getSkuDetails(arrayListOf(skuId)) { skuListDetails ->
            progressDialogHelper.dismissProgressDialog()
            // forEach returns Unit, so the elvis branch runs only when the details list is null:
            // an alert is shown whose completion finishes the activity; an empty list shows
            // nothing and leaves checkout disabled.
            skuListDetails?.forEach { skuDetails ->
                setAmount(skuDetails.price)
            } ?: getString(R.string.product_unavailable_for_purchase)
                    .apply {
                        showAlert(this@SelectSubscribersActivity, this,
                                getString(R.string.ok_title), completion = {
                            finish()
                        })
                    }
        }
    }

    /**
     * Sends the billing purchase with purchaseId to the server; on success it logs a buy-in event
     * with the purchase's first sku and the mode, then returns the new value or broadcasts a
     * refresh, and finishes.
     */
    private fun checkout(purchase: Purchase) {
        subscribersViewModel.checkOut(purchase, purchaseId.toString()).observe(this, ResourceObserver.getObserver {
            onLoading { progressDialogHelper.showLoadingDialog(this@SelectSubscribersActivity) }
            onSuccess { _, _ ->
                progressDialogHelper.dismissProgressDialog()
                postBuyInEvent(
                        purchase.skus[0],
                        amount,
                        subscribeData.albumName,
                        if (isSubscribers) UpshotBuyInType.AS else UpshotBuyInType.AD,
                        subscribeData.albumId,
                        StickersPreferences.coinBalance
                )
                if (isFromPreview) {
                    val intent = Intent()
                    intent.apply {
                        // Only the changed value is returned: sub_limit with user in subscribers
                        // mode, duration otherwise.
                        if (isSubscribers) putExtra("sub_limit", user) else
                            putExtra("duration", duration)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                } else {
                    // Outside the preview, a MY_ALBUMS refresh broadcast takes the place of a
                    // result.
                    sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
                    finish()
                }
            }
            onFailure { message, _ ->
                message?.apply {
                    progressDialogHelper.dismissProgressDialog()
                    showAlert(this@SelectSubscribersActivity, this, getString(R.string.ok_title))
                }
            }
        })
    }

    /**
     * Wraps only the current mode's server value and its label under attributes, for example
     * {"attributes":{"user":user,"user_desc":subscriberCount}} in subscribers mode; the duration
     * keys are used otherwise.
     */
    private fun getPayLoad(): JsonObject {
        val data = JsonObject()
        if (isSubscribers) {
            data.addProperty("user", user)
            data.addProperty("user_desc", subscribeData.subscriberCount)
        } else {
            data.addProperty("duration", duration)
            data.addProperty("duration_desc", subscribeData.durationCount)
        }
        val newData = JsonObject()
        newData.add("attributes", data)
        return newData
    }

    /**
     * Shows the fetched price string as billing returns it, and is the only path that enables
     * checkout.
     */
    internal fun setAmount(amount: String) {
        amountToBePaid.visibleView()
        amountToBePaid.text = amount
        enableCheckOutButton()
    }

    private fun enableCheckOutButton() {
        getPayableAmount.text = getString(R.string.payable_amount)
        checkOutButton.isEnabled = true
        checkOutButton.isClickable = true
        checkOutButton.alpha = 1.0f
    }

    /**
     * Called at start and on every spinner change: resets the button label, hides the old price
     * and dims checkout at half alpha until a new amount is fetched.
     */
    fun disableCheckOutButton() {
        getPayableAmount.text = getString(R.string.get_payable_amount)
        amountToBePaid.goneView()
        checkOutButton.isEnabled = false
        checkOutButton.isClickable = false
        checkOutButton.alpha = 0.5f
    }
}
