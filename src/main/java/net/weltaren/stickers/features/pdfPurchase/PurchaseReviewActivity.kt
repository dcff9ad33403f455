/*
 * Shows the review-and-pay step for ordering printed copies of an album. It reads the album
 * details, both addresses, the shipping method, the price tiers and the server totals from the
 * launching intent, shows them, and lets the user change the copy count, apply or remove a promo
 * code, go back to an earlier step, or pay. onCreate must run getBundleData before setupDetails,
 * because setupDetails reads the lateinit fields that getBundleData fills. Every exit hands
 * RESULT_OK and a BUNDLE_EDIT_ACTION extra to the caller, naming the step to reopen. Paying asks
 * the view model for a payment target, opens WebPurchaseActivity for a result, and then shows an
 * alert and logs an analytics event.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_purchase_review.*

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.PurchaseInfoResponse
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodContent
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.extensions.resizeSpinnerPopUp
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.upshot.checkoutPrintAlbumEvent
import net.weltaren.stickers.utilities.upshot.createPrintAlbumEvent
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotUserType
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.extensions.getCountryNameById
import net.weltaren.stickers.utilities.extensions.loadImageInGlide

class PurchaseReviewActivity : BaseActivity() {

    /**
     * Stays -1 when the launching intent has no album_id extra; it is sent as-is to
     * updateQuantity, applyPromoCode and the analytics events.
     */
    private var albumId: Int = -1
    private var albumName: String = ""
    private var albumThumbnail: String = ""
    private var albumPageCount: Int = 0

    lateinit var shippingMethodInfo: ShippingMethodContent
    private lateinit var purchaseInfoResponse: PurchaseInfoResponse
    var purchaseId: String? = null
    private lateinit var shippingAddress: Address
    private lateinit var billingAddress: Address
    var isSavedShippingAddress: Boolean = false
    var areBothAddressesSame: Boolean = false
    /**
     * Holds the raw price tiers from the intent; when it is null, no copies spinner is built.
     */
    private var albumPricingList: ArrayList<AlbumPDFPricing?>? = null
    private var albumPrintDesc: String? = null
    private var albumType: String? = null
    private var albumPercentage: Int = 0

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.CheckoutPrintAlbumScreen

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Links startActivityForResult in openWebView to the check in onActivityResult; only results
     * carrying this code are treated as payment results.
     */
    private val PURCHASE_REQUEST_CODE = 2345
    private val userViewModel: UserProfileViewModel by lazyViewModel()
    var countryList: ArrayList<Country> = ArrayList()

    /**
     * currentCopy and currentCopyIndex track the selection the screen treats as applied; the
     * spinner listener ignores a selection at currentCopyIndex.
     */
    var currentCopy: AlbumPDFPricing? = null
    var currentCopyIndex: Int = 0

    /**
     * Records the last spinner choice the user made, even when shouldUpdate is false and no
     * quantity update is sent.
     */
    var newSelectedCopy: AlbumPDFPricing? = null
    var newSelectedCopyIndex: Int = 0

    var isInitial = false

    /**
     * Stays false until getInitialPrice finds a tier that matches the server's copy count, so no
     * spinner choice can call updateQuantity before then.
     */
    var shouldUpdate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_review)
        setToolbarOptions()
        getBundleData()
        setupDetails()
        setupClickListeners()
    }

    /**
     * Every `!!` here throws if the server response or the addresses lack that field, so the
     * screen needs a complete PurchaseInfoResponse.
     */
    private fun setupDetails() {

        //Set Album Image
        loadImageInGlide(
            albumThumbnailImageView,
            albumThumbnail,
            null,
            R.drawable.cover_background_small,
            R.drawable.cover_background_small
        )

        //Set Album name
        albumNameTV.text = albumName

        //Set no. of pages
        val pages = "$albumPageCount ${getString(R.string.content_pages)}"
        albumTotalPagesTV.text = pages

        //Add Prices and Show
        baseAmountTV.text = getPriceInEuro(purchaseInfoResponse.baseAmount!!.toString(), purchaseInfoResponse.currencySymbol!!)
        shippingAmountTV.text = getPriceInEuro(purchaseInfoResponse.shippingAmount!!.toString(), purchaseInfoResponse.currencySymbol!!)

        grandTotalTV.text = getPriceInEuro(purchaseInfoResponse.grandTotal!!.toString(), purchaseInfoResponse.currencySymbol!!)

        //Show Shipping Address
        "${shippingAddress.firstName} ${shippingAddress.lastName}".also { addressLine1TV.text = it }
        "${shippingAddress.street!!},".also { addressLine2TV.text = it }
        if (shippingAddress.region != null) {
            addressLine3TV.visibleView()
            addressLine3TV.text = shippingAddress.region
        } else {
            addressLine3TV.goneView()
        }
        "${shippingAddress.city}, ${
            getCountryNameById(
                countryList,
                shippingAddress.countryId!!
            )
        }, ${shippingAddress.countryId} ${shippingAddress.postcode}".also { addressLine4TV.text = it }

        //Show Billing Address
        "${billingAddress.firstName} ${billingAddress.lastName}".also { b_addressLine1TV.text = it }
        "${billingAddress.street!!},".also { b_addressLine2TV.text = it }
        // The areBothAddressesSame test keeps this line from showing again after
        // showSameBillingAddressText has hidden every billing line. The other billing lines still
        // get text but stay gone.
        if (billingAddress.region != null && !areBothAddressesSame) {
            b_addressLine3TV.visibleView()
            b_addressLine3TV.text = billingAddress.region
        } else {
            b_addressLine3TV.goneView()
        }
        "${billingAddress.city}, ${
            getCountryNameById(
                countryList,
                billingAddress.countryId!!
            )
        }, ${billingAddress.countryId} ${billingAddress.postcode}".also { b_addressLine4TV.text = it }

        //Show Shipping Methods -  Free Delivery - GBP 0.0
        "${shippingMethodInfo.methodTitle} - ${purchaseInfoResponse.currencySymbol} ${purchaseInfoResponse.shippingAmount}".also { shippingMethodDetailsTV.text = it }

        //Set no. of copies
        "${purchaseInfoResponse.noOfCopies!!}".also { prCopiesET.setText(it) }

        //Show Album Print Desc text
        if (albumPrintDesc != null) {
            labelAlbumPrintDesc.text = albumPrintDesc
        }

        handleDiscountUI(purchaseInfoResponse.discountAmount, purchaseInfoResponse.couponCode, purchaseInfoResponse.currencySymbol!!)


    }

    /**
     * A null discount leaves the promo views unchanged. A non-zero discount with a coupon shows
     * the discount row and the remove option. Otherwise the promo input is cleared and the apply
     * option comes back.
     */
    fun handleDiscountUI(discount: Double?, couponCode: String?, currencySymbol: String) {
        if (discount != null) {
            if (discount != 0.0 && couponCode != null) {
                rlPromoDiscount?.visibleView()
                var discountText = getPriceInEuro(discount.toString(), currencySymbol)
                // Moves the minus sign to the front. With discount -5.0 and symbol "€", "€ -5.0"
                // becomes "- € 5.0". A positive 5.0 stays "€ 5.0". Every hyphen in the text is
                // removed, including any inside the symbol.
                if (discountText.contains("-")){
                    discountText = "- " + discountText.replace("-", "")
                }
                tvPromoDiscount.text = discountText
                llApplyPromoCode?.goneView()
                llRemovePromoCode?.visibleView()
                tvAppliedPromoCode?.text = couponCode
            }else{
                etReviewPromoCode?.setText("")
                rlPromoDiscount?.goneView()
                llApplyPromoCode?.visibleView()
                llRemovePromoCode?.goneView()
            }
        }
    }

    private fun setToolbarOptions() {
        //Hide Back arrow and Mypanini image view
        back_arrow.goneView()
        // The back arrow is hidden, so this listener only matters if some other code makes it
        // visible.
        back_arrow.setOnClickListener { finish() }
        mypanini.goneView()
        rightOption.invisibleView()

        //Show Toolbar Title
        toolbarTitle.visibleView()
        toolbarTitle.text = getString(R.string.title_review)

        //hide search icon and show shadow
        searchImageview.invisibleView()
        shadowView.visibleView()
        promoCodeImageView.invisibleView()

    }

    /**
     * Required extras are read with `!!` and unchecked casts, so a missing album_image,
     * album_name, address, shipping method, purchaseInfo or countryList throws here and stops
     * onCreate.
     */
    private fun getBundleData() {
        albumId = intent.getIntExtra("album_id", -1)
        albumThumbnail = intent.getStringExtra("album_image")!!
        albumName = intent.getStringExtra("album_name")!!
        albumPageCount = intent.getIntExtra("pages", 0)
        purchaseId = intent.getStringExtra("purchaseID")
        shippingAddress = intent.getSerializableExtra("shipping_address") as Address
        billingAddress = intent.getSerializableExtra("billing_address") as Address
        shippingMethodInfo =
            intent.getSerializableExtra("selectedShippingMethod") as ShippingMethodContent
        purchaseInfoResponse =
            intent.getSerializableExtra("purchaseInfo") as PurchaseInfoResponse
        isSavedShippingAddress = intent.getBooleanExtra("isFromSavedAddressActivity", false)
        areBothAddressesSame = intent.getBooleanExtra("areBothAddressesSame", false)
        countryList = intent.getSerializableExtra("countryList") as ArrayList<Country>
        albumPrintDesc = intent.getStringExtra("album_print_desc")
        albumPricingList =
            intent.getSerializableExtra("albumPricingList") as ArrayList<AlbumPDFPricing?>?
        albumType = intent.getStringExtra("AlbumType")
        albumPercentage = intent.getIntExtra("AlbumPercentage", 0)
        // The spinner is built here, before setupDetails runs, so getInitialPrice can already call
        // setSelectedCopy on the copies field.
        if (albumPricingList != null) {
            setupCopiesSpinner()
        }
        if (areBothAddressesSame) {
            showSameBillingAddressText()
        }


    }

    private fun setupCopiesSpinner() {
        val spinnerList = ArrayList<String>()
        // Only tiers with a non-null value become labels, using the same filter as
        // spinnerPricingList, so label positions and list positions match.
        for (price in albumPricingList!!)
            price?.value?.let {
                spinnerList.add(price.copies.toString())
            }


        val adapter =
            ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerList)
        prCopiesSpinner.setAdapter(adapter)
        val spinnerPricing = spinnerPricingList()
        resizeSpinnerPopUp(prCopiesSpinner, 150f)
        prCopiesET.setOnClickListener {
            prCopiesSpinner.performClick()
        }
        prCopiesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Returning early here also swallows the callback the spinner fires after
                // setSelection in setSelectedCopy. Because of this, the initial or restored
                // selection never sends a quantity update.
                if (position == currentCopyIndex) return
                clearErrorAndText(prCopiesET)
                // The spinner only lists entries whose value is non-null, so position indexes that
                // filtered list rather than albumPricingList.
                newSelectedCopy = spinnerPricing[position]
                newSelectedCopyIndex = position
                // The update uses the chosen tier's copies and value. currentCopy is not changed
                // here, so the change is only treated as applied once something calls
                // setSelectedCopy.
                if (shouldUpdate) {
                    updateQuantity(
                        spinnerPricing[position]!!.copies!!, spinnerPricing[position]!!.value!!
                    )
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        getInitialPrice()
    }

    /**
     * Filters again on every call rather than caching, so it always reflects albumPricingList as
     * it is now.
     */
    private fun spinnerPricingList(): List<AlbumPDFPricing?> =
        albumPricingList!!.filter { it?.value != null }

    private fun getInitialPrice() {
        // The last spinner entry whose copies equals the server's noOfCopies wins; entries with
        // null copies are skipped, and a null noOfCopies throws here.
        for ((index, model) in spinnerPricingList().withIndex()) {
            if (model!!.copies == null || model.copies != purchaseInfoResponse.noOfCopies!!) continue
            currentCopy = model
            currentCopyIndex = index
        }
        // isInitial is set before the selection is applied, and shouldUpdate only after it. When
        // nothing matches, the screen shows a debug toast and updates stay off.
        if (currentCopy != null) {
            isInitial = true
            setSelectedCopy(currentCopy, currentCopyIndex)
            shouldUpdate = true
        } else {
            debugToast("No Initial Copies with value 1 available")
        }
    }

    /**
     * Shows the "same as shipping" label and hides all four billing lines.
     */
    private fun showSameBillingAddressText() {
        sameAsShippingAddrTV.visibleView()
        b_addressLine1TV.goneView()
        b_addressLine2TV.goneView()
        b_addressLine3TV.goneView()
        b_addressLine4TV.goneView()
    }

    private fun setupClickListeners() {
        // Each button uses a 600 ms debounce, which keeps a quick double tap from starting two
        // purchase or promo requests.
        btnPayNow.onClickWithDebounce(debounceTime = 600L) {
            //initiate Payment
            confirmPurchaseAndGetPaymentUrl()
        }

        btnEditShippingMethod.onClickWithDebounce(debounceTime = 600L) {

            goBackToSelectSavedAddressActivity()
        }

        btnEditBillingAddress.onClickWithDebounce(debounceTime = 600L) {

            goBackToBillingAddressActivity()
        }

        btnEditShippingAddress.onClickWithDebounce(debounceTime = 600L) {

            goBackToAddAddressActivity()
        }

        btnPromoCodeApply?.onClickWithDebounce(debounceTime = 600L) {
            applyPromoCode(false)
        }

        // Removing also sends the current text of the promo input, with isRemove set to true.
        tvRemovePromoCode?.onClickWithDebounce(debounceTime = 600L) {
            applyPromoCode(true)
        }

    }

    /**
     * This and the other two edit methods differ only in the BUNDLE_EDIT_ACTION value. The caller
     * uses that value to decide which step to reopen.
     */
    fun goBackToAddAddressActivity() {
        val intent = Intent()
        intent.putExtra("BUNDLE_EDIT_ACTION", "BUNDLE_VAL_ADD_ADDRESS")
        setResult(RESULT_OK, intent)
        finish()
    }

    fun goBackToBillingAddressActivity() {
        val intent = Intent()
        intent.putExtra("BUNDLE_EDIT_ACTION", "BUNDLE_VAL_BILLING_ADDRESS")
        setResult(RESULT_OK, intent)
        finish()
    }

    fun goBackToSelectSavedAddressActivity() {
        val intent = Intent()
        intent.putExtra("BUNDLE_EDIT_ACTION", "BUNDLE_VAL_SAVED_ADDRESS")
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The result is handled by ConfirmPurchaseObserver, which receives this activity. A null
     * purchaseId throws here.
     */
    fun confirmPurchaseAndGetPaymentUrl() {
        userViewModel.purchasePhysicalAlbum(purchaseId!!).observe(
            this, ResourceObserver.getObserver(ConfirmPurchaseObserver(this))
        )

    }

    /**
     * Confirms the purchase using the string resource for the free payment method, and hands the
     * result to ConfirmPaymentObserver.
     */
    fun confirmPayment(purchaseID: String) {
        userViewModel.confirmPurchase(purchaseID, getString(R.string.payment_method_free))
            .observe(this, ResourceObserver.getObserver(ConfirmPaymentObserver(this)))
    }

    fun openWebView(pdfPurchaseResponse: PDFPurchaseResponse) {
        val webViewIntent = Intent(this, WebPurchaseActivity::class.java)
        webViewIntent.putExtra("purchaseID", pdfPurchaseResponse.purchaseId)
        webViewIntent.putExtra("resultType", pdfPurchaseResponse.resultType)

        // A non-empty paymentUrl takes priority and is sent with an empty hiddenFields. When
        // neither URL is present, the intent carries no paymentURL.
        if (pdfPurchaseResponse.paymentUrl?.isNotEmpty() == true) {
            var hiddenFields = ""
            webViewIntent.putExtra("paymentURL", pdfPurchaseResponse.paymentUrl)
            webViewIntent.putExtra("hiddenFields", hiddenFields)
        } else if (pdfPurchaseResponse.formActionUrl != null) {
            var hiddenFields = ""
            // Joins the fields as key=value pairs separated by "&", encoding only the values. For
            // example, (a, "x y") and (b, "1") give "a=x+y&b=1". A null hiddenFormFields throws
            // here.
            for (i in 0 until pdfPurchaseResponse.hiddenFormFields!!.size) {
                hiddenFields += if (hiddenFields.isEmpty())
                    pdfPurchaseResponse.hiddenFormFields!![i].key + "=" + URLEncoder.encode(
                        pdfPurchaseResponse.hiddenFormFields!![i].value, "UTF-8"
                    )
                else
                    "&${pdfPurchaseResponse.hiddenFormFields!![i].key}=" + URLEncoder.encode(
                        pdfPurchaseResponse.hiddenFormFields!![i].value, "UTF-8"
                    )
            }
            webViewIntent.putExtra("paymentURL", pdfPurchaseResponse.formActionUrl)
            webViewIntent.putExtra("hiddenFields", hiddenFields)
        }
        startActivityForResult(webViewIntent, PURCHASE_REQUEST_CODE)
    }

    /**
     * Sends the album, the new copy count, its tier value and the purchase id;
     * UpdateQuantityResourceObserver handles the response.
     */
    private fun updateQuantity(noOfCopies: Int, copiesValue: Int) {
        userViewModel.updateQuantity(
            albumId,
            noOfCopies,
            copiesValue,
            purchaseId!!
        ).observe(this, ResourceObserver.getObserver(UpdateQuantityResourceObserver(this)))
    }

    fun applyPromoCode(isRemove: Boolean) {
        userViewModel.applyPromoCode(
            albumId,
            purchaseId!!,
            etReviewPromoCode?.text?.toString()!!,
            isRemove
        )
            .observe(this, ResourceObserver.getObserver(ApplyPromoCodeObserver(this)))
    }

    /**
     * Calling setSelection triggers the spinner listener later, and the listener then returns
     * early because currentCopyIndex has already been set to the same index.
     */
    fun setSelectedCopy(selectedCopy: AlbumPDFPricing?, selectedCopyIndex: Int) {
        currentCopy = selectedCopy
        currentCopyIndex = selectedCopyIndex
        prCopiesSpinner?.setSelection(selectedCopyIndex)
        if (selectedCopy != null) {
            prCopiesET?.setText(selectedCopy.copies?.toString())
        }
    }

    /**
     * Only puts the symbol and a space in front of the number, so "EUR" and "12.5" give "EUR
     * 12.5". The number is not formatted or rounded.
     */
    fun getPriceInEuro(price: String, currencySymbol: String): String {
        return "$currencySymbol $price"
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is ignored unless the request code matches, the result is RESULT_OK and data
        // is present. A missing paymentMessage extra then throws.
        if (resultCode == RESULT_OK && requestCode == PURCHASE_REQUEST_CODE && data != null) {
            showPaymentStatusAlert(
                data.getBooleanExtra("isPaymentSuccessful", false),
                data.getStringExtra("paymentMessage")!!
            )
        }
    }

    fun showPaymentStatusAlert(isPaymentSuccessful: Boolean, paymentMessage: String) {
        val status =
            if (isPaymentSuccessful) getString(R.string.purchase_successful) else paymentMessage
        // The analytics event is logged before the alert. If it skips itself because no copy count
        // is known, the alert is still shown.
        triggerPrintAlbumEvent(isPaymentSuccessful)
        showAlert(
            this,
            status,
            getString(R.string.ok_title)
        ) { isTrue ->
            if (isTrue) {
                goBackToAlbumPreviewActivity()
            }
        }
    }

    private fun goBackToAlbumPreviewActivity() {
        val intent = Intent()
        intent.putExtra("BUNDLE_EDIT_ACTION", "BUNDLE_VAL_ALBUM_PREVIEW")
        setResult(RESULT_OK, intent)
        finish()
    }

    fun createCheckoutEvent() {
        checkoutPrintAlbumEvent(
            albumName,
            albumId,
            albumType!!,
            albumPercentage,
            prCopiesET.text.toString().toIntOrNull() ?: currentCopy?.copies ?: return,
            purchaseInfoResponse.baseAmount!!,
            purchaseInfoResponse.shippingAmount!!,
            purchaseInfoResponse.grandTotal!!,
            UpshotStatus.Success,
            UpshotUserType.Subscriber.name
        )
    }

    private fun triggerPrintAlbumEvent(status: Boolean) {
        // Maps the payment outcome to Success or Failure. The copy count is resolved the same way
        // as in createCheckoutEvent, and a null albumType throws.
        val upshotStatus: UpshotStatus = if (status) UpshotStatus.Success else UpshotStatus.Failure

        createPrintAlbumEvent(
            albumName,
            albumId,
            albumType!!,
            albumPercentage,
            prCopiesET.text.toString().toIntOrNull() ?: currentCopy?.copies ?: return,
            purchaseInfoResponse.baseAmount!!,
            purchaseInfoResponse.shippingAmount!!,
            purchaseInfoResponse.grandTotal!!,
            upshotStatus,
            UpshotUserType.Subscriber.name
        )
    }

    /**
     * Left empty, so the system back action does nothing. Leaving this screen happens only through
     * the edit buttons or the payment alert.
     */
    override fun onBackPressed() {}

}
