/*
 * Collects a billing address for an album PDF print purchase, or reuses the shipping address, then
 * requests shipping methods and opens the next checkout screen. onCreate reads the intent extras
 * (shipping address, country list and album details), fills the country spinner, links the state
 * input to the chosen country's regions, and wires the checkbox and button listeners. The Next
 * button ignores rapid repeat taps, checks connectivity, validates the billing fields in a fixed
 * order, builds an Address, and observes the view model's shipping-methods result. On success it
 * starts ChooseShippingMethodActivity with everything forwarded, and it passes certain OK results
 * from that screen back to its own caller.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_add_billing_address.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.Region
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodsResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.vibrateShakeAndRequestFocus
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.isAddressValid
import net.weltaren.stickers.utilities.extensions.isFNameValid
import net.weltaren.stickers.utilities.extensions.isLNameValid
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.isPhoneNumberValid
import net.weltaren.stickers.utilities.extensions.isPostalCodeValid
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

class AddBillingAddressActivity : AppCompatActivity() {
    /**
     * Created lazily on first use, so no view model is obtained until getShippingMethods runs;
     * ViewModelProviders scopes it to this activity.
     */
    private val userViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }
    /**
     * Holds the country names shown in the country spinner, in the same order as the countries in
     * countryList that have a non-empty English name.
     */
    private var countryStringList = ArrayList<String>()
    private var countryList = ArrayList<Country>()
    /**
     * stateStringList and stateList are filled together in one loop, so the same index gives a
     * region's name and its Region object.
     */
    private var stateStringList = ArrayList<String>()
    private var stateList = ArrayList<Region>()
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Chooses which state input is required and read: the spinner-backed billing_stateET when
     * true, the free-text billing_customStateET when false.
     */
    private var areRegionsAvailable = false
    /**
     * Holds -1 until getBundleData reads the extra, which also falls back to -1 when the extra is
     * absent.
     */
    var albumId: Int? = -1
    private var albumThumbnail = ""
    private var albumName = ""
    private var albumPageCount: Int = 0
    private var purchaseId: String? = null
    /**
     * Read from the intent, used to decide whether the billing form starts visible, and forwarded
     * unchanged to the next screen.
     */
    private var isFromSavedAddressActivity = false
    /**
     * selectedCountry and selectedState are set only by the spinner listeners and stay null until
     * a selection is made.
     */
    private var selectedCountry: Country? = null
    private var selectedState: Region? = null
    /**
     * Must be present: showSavedAddressSection and getShippingMethods dereference it with !!.
     */
    var shippingAddress: Address? = null
    private var albumPrintDesc: String? = null
    private var albumPricingList: ArrayList<AlbumPDFPricing>? = null
    private var albumType: String? = null
    private var albumPercentage: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_billing_address)

        // The order matters: getBundleData fills countryList, which getCountriesAndStates turns
        // into the spinner's names, and setupSpinners then attaches listeners that index that same
        // list.
        setToolbarOptions()

        getBundleData()

        getCountriesAndStates()

        setupSpinners()

        setupBillingAddressCheckBox()

        setupClickListeners()

    }

    private fun setToolbarOptions() {
        back_arrow.visibleView()
        back_arrow.setOnClickListener {
            finish()
        }
        mypanini.goneView()
        rightOption.invisibleView()
        toolbarTitle.visibleView()
        toolbarTitle.text = getString(R.string.header_billing_address)
        searchImageview.invisibleView()
        shadowView.visibleView()
        promoCodeImageView.invisibleView()
    }

    /**
     * Album name and image use !!, and the address and country list are cast to non-null types, so
     * a missing extra throws here; only albumPricingList is cast as nullable.
     */
    private fun getBundleData() {
        if (intent != null) {
            albumId = intent.getIntExtra("album_id", -1)
            albumThumbnail = intent.getStringExtra("album_image")!!
            albumName = intent.getStringExtra("album_name")!!
            albumPageCount = intent.getIntExtra("pages", 0)
            purchaseId = intent.getStringExtra("purchaseID")
            isFromSavedAddressActivity = intent.getBooleanExtra("isFromSavedAddressActivity", false)
            shippingAddress = intent.getSerializableExtra("shipping_address") as Address
            countryList = intent.getSerializableExtra("countryList") as ArrayList<Country>
            albumPrintDesc = intent.getStringExtra("album_print_desc")
            albumPricingList =
                intent.getSerializableExtra("albumPricingList") as ArrayList<AlbumPDFPricing>?
            albumType = intent.getStringExtra("AlbumType")
            albumPercentage = intent.getIntExtra("AlbumPercentage", 0)
            // Runs after shippingAddress is assigned because the summary is built from it.
            showSavedAddressSection()
            // Coming from somewhere other than the saved-address screen, the billing form is shown
            // and the checkbox cleared, so the user must enter a separate billing address.
            if (!isFromSavedAddressActivity) {
                billingAddressLayout.visibleView()
                isSameAsShippingAddressCB.isChecked = false
            }
        }
    }

    private fun setupSpinners() {
        billing_countryET.setOnClickListener { billing_countrySpinner.performClick() }
        billing_countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                billing_countryET.clearErrorAndText()
                billing_countryET.setText(billing_countrySpinner.getItemAtPosition(position).toString())
                // countryStringList skips countries with an empty English name, so the spinner
                // position indexes the same filtered list of countries.
                selectedCountry = countryList.filter { !it.fullNameEnglish.isNullOrEmpty() }[position]
                // A country with a non-null, non-empty regions list gets the dropdown state
                // picker; any other country falls to the free-text state field.
                val countryCode = selectedCountry
                if (countryCode != null && countryCode.regions != null && countryCode.regions!!.size > 0) {
                    areRegionsAvailable = true
                    billing_customStateET.goneView()
                    billing_stateSpinner.invisibleView()
                    billing_stateET.visibleView()
                    // The previous country's state text, selection and lists are cleared so a
                    // region from another country cannot stay selected; the lists are replaced
                    // with new instances before the adapter is built.
                    billing_stateET.text?.clear()
                    billing_customStateET.text?.clear()
                    selectedState = null
                    stateList = ArrayList()
                    stateStringList = ArrayList()
                    billing_stateET.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_drop_down,
                        0
                    )
                    // Null regions are skipped and regionName!! throws for a region without a
                    // name; for regions [A, null, B] the lists become [A, B], so spinner positions
                    // 0 and 1 map to A and B.
                    for (state in selectedCountry!!.regions!!) {
                        if (state != null) {
                            stateList.add(state)
                            stateStringList.add(state.regionName!!)
                        }
                    }
                    val dataAdapter = ArrayAdapter(
                        this@AddBillingAddressActivity,
                        R.layout.support_simple_spinner_dropdown_item,
                        stateStringList
                    )
                    billing_stateSpinner.adapter = dataAdapter
                } else {
                    // Without regions the state is typed by hand, so the spinner loses its adapter
                    // and regionId later falls back to 0.
                    areRegionsAvailable = false
                    selectedState = null
                    billing_customStateET.text?.clear()
                    billing_stateET.text?.clear()
                    billing_customStateET.visibleView()
                    billing_stateET.goneView()
                    billing_stateSpinner.goneView()
                    billing_stateET.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    billing_stateSpinner.adapter = null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The state text field acts as the spinner's trigger: tapping it opens the spinner's
        // dropdown through performClick.
        billing_stateET.setOnClickListener { billing_stateSpinner.performClick() }
        billing_stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                billing_stateET.clearErrorAndText()
                billing_customStateET.clearErrorAndText()
                billing_stateET.setText(billing_stateSpinner.getItemAtPosition(position).toString())
                // Valid because stateStringList, which backs the adapter, was built in the same
                // order as stateList.
                selectedState = stateList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        // Both fields start with no error and no text.
        billing_countryET.clearErrorAndText()
        billing_stateET.clearErrorAndText()
    }

    private fun setupBillingAddressCheckBox() {
        // Checked means the billing form is hidden, validation is skipped, and the shipping
        // address is reused as the billing address.
        isSameAsShippingAddressCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                billingAddressLayout.goneView()
            } else {
                billingAddressLayout.visibleView()
            }
        }
    }

    private fun setupClickListeners() {
        btnNextShippingInfo.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp; a tap less than 600 ms after the previous
            // handled tap is ignored, e.g. a previous tap at 1000 ms blocks taps until 1600 ms.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }


                // Offline, the user only gets a connection-lost alert and no field is validated.
                if (StickersApplication.mApplication.isNetworkAvailable())
                    validateAndProceed()
                else {
                    val message = getString(R.string.connect_lost_message)
                    val okButtonTitle = getString(R.string.ok_title)
                    showAlert(
                        this@AddBillingAddressActivity,
                        message,
                        okButtonTitle,
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
                // Recorded after handling, so the 600 ms window starts from the end of this tap's
                // work.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Countries with a null or empty English name are left out; for [P "Peru", Q "", R "Chile"]
     * the spinner shows ["Peru", "Chile"], and position 1 maps to R through the same filter in
     * onItemSelected.
     */
    private fun getCountriesAndStates() {
        for (country in countryList) {
            if (!country.fullNameEnglish.isNullOrEmpty())
                countryStringList.add(country.fullNameEnglish!!)
        }

        val dataAdapter = ArrayAdapter(
            this,
            R.layout.support_simple_spinner_dropdown_item,
            countryStringList
        )
        billing_countrySpinner.adapter = dataAdapter
    }

    /**
     * Fields are checked top to bottom and only the first failing one gets an error message and
     * focus, so the user fixes one field per tap; getShippingMethods runs only when every check
     * passes, or right away when the checkbox is checked.
     */
    fun validateAndProceed() {
        if (!isSameAsShippingAddressCB.isChecked) {
            if (billing_firstNameEt.text?.length == 0) {
                billing_firstNameEt.error = getString(R.string.alert_fname_no_empty)
                billing_firstNameEt.vibrateShakeAndRequestFocus()
            }
            else if (!isFNameValid(billing_firstNameEt.text.toString())) {
                billing_firstNameEt.error = getString(R.string.invalid_first_name)
                billing_firstNameEt.vibrateShakeAndRequestFocus()
            } else if (billing_lastNameEt.text?.length == 0) {
                billing_lastNameEt.error = getString(R.string.alert_sname_no_empty)
                billing_lastNameEt.vibrateShakeAndRequestFocus()
            } else if (!isLNameValid(billing_lastNameEt.text.toString())) {
                billing_lastNameEt.error = getString(R.string.invalid_last_name)
                billing_lastNameEt.vibrateShakeAndRequestFocus()
            } else if (billing_phoneET.text.toString().isEmpty()) {
                billing_phoneET.error = getString(R.string.alert_phone_empty)
                billing_phoneET.vibrateShakeAndRequestFocus()
            } else if (!isPhoneNumberValid(billing_phoneET.text.toString())) {
                billing_phoneET.error = getString(R.string.invalid_phone_no)
                billing_phoneET.vibrateShakeAndRequestFocus()
            } else if (billing_streetAddrET.text.toString().isEmpty()) {
                billing_streetAddrET.error = getString(R.string.alert_street_empty)
                billing_streetAddrET.vibrateShakeAndRequestFocus()
            } else if (!isAddressValid(billing_streetAddrET.text.toString())) {
                billing_streetAddrET.error = getString(R.string.invalid_address)
                billing_streetAddrET.vibrateShakeAndRequestFocus()
            } else if (billing_appartmentET.text.toString().isEmpty()) {
                billing_appartmentET.error = getString(R.string.alert_field_blank)
                billing_appartmentET.vibrateShakeAndRequestFocus()
            }
            else if (!isAddressValid(billing_appartmentET.text.toString())) {
                billing_appartmentET.error = getString(R.string.invalid_address)
                billing_appartmentET.vibrateShakeAndRequestFocus()
            }
            else if (billing_cityET.text.toString().isEmpty()) {
                billing_cityET.error = getString(R.string.alert_city_blank)
                billing_cityET.vibrateShakeAndRequestFocus()
            } else if (billing_postCodeET.text.toString().isEmpty()) {
                billing_postCodeET.error = getString(R.string.alert_zip_code_blank)
                billing_postCodeET.vibrateShakeAndRequestFocus()
            } else if (!isPostalCodeValid(billing_postCodeET.text.toString())) {
                billing_postCodeET.error = getString(R.string.invalid_zip_code)
                billing_postCodeET.vibrateShakeAndRequestFocus()
            } else if (billing_countryET.text.toString().isEmpty()) {
                billing_countryET.error = getString(R.string.alert_country_empty)
                toast(getString(R.string.alert_country_empty))
                billing_countryET.vibrateShakeAndRequestFocus()
            } else if (billing_stateET.text.toString().isEmpty() && areRegionsAvailable) {
                billing_stateET.error = getString(R.string.alert_field_blank)
                billing_stateET.vibrateShakeAndRequestFocus()
            } else if (!areRegionsAvailable && billing_customStateET.text.toString().isEmpty()) {
                billing_customStateET.error = getString(R.string.alert_field_blank)
                toast(getString(R.string.alert_field_blank))
                billing_customStateET.vibrateShakeAndRequestFocus()
            } else
                getShippingMethods()
        } else
            getShippingMethods()
    }

    /**
     * Builds the billing Address from the form, or reuses shippingAddress, then requests shipping
     * methods using the album details and the shipping address; the billing address is only passed
     * on to the next screen.
     */
    private fun getShippingMethods() {
        var billingAddress: Address? = null

        if (!isSameAsShippingAddressCB.isChecked) {
            val billingFname = billing_firstNameEt.text.toString()
            val billingLname = billing_lastNameEt.text.toString()
            // Street and apartment are joined with a space, e.g. "12 Main St" and "Apt 4" give "12
            // Main St Apt 4".
            val billingStreet =
                billing_streetAddrET.text.toString() + " " + billing_appartmentET.text.toString()
            val billingCity = billing_cityET.text.toString()
            val postCode = billing_postCodeET.text.toString()
            // Without a selected region, regionId is 0 and both regionName and regionCode take the
            // typed custom state text.
            val regionId = selectedState?.regionId?.toInt() ?: 0
            val regionName = if (selectedState == null && !areRegionsAvailable)
                billing_customStateET.text.toString() else selectedState?.regionName
            val regionCode = if (selectedState == null && !areRegionsAvailable)
                billing_customStateET.text.toString() else selectedState?.regionCode
            val countryId = selectedCountry?.id
            val phoneNo = billing_phoneET.text.toString()
            billingAddress = Address(
                billingFname,
                billingLname,
                billingStreet,
                billingCity,
                regionId,
                regionName,
                regionCode,
                postCode,
                countryId,
                telephone = phoneNo
            )
        }
        else{
            billingAddress = shippingAddress
        }

        // albumId, purchaseId and shippingAddress are dereferenced with !!, so a missing purchase
        // ID or address throws here before any request is made.
        val albumId = this.albumId!!
        val albumPageCount = this.albumPageCount
        val purchaseId = this.purchaseId!!
        val shippingAddress = this.shippingAddress!!
        userViewModel.getShippingMethods(albumId, albumPageCount, purchaseId, shippingAddress)
            .observe(this, ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showProgressDialog(this@AddBillingAddressActivity, "")
                }
                onSuccess { response, message ->
                    progressDialogHelper.dismissProgressDialog()
                    // A successful call without a response body is handled like a failure, showing
                    // the returned message.
                    if (response != null) {
                        openChooseShippingMethodsActivity(
                            this@AddBillingAddressActivity.albumId!!,
                            response,
                            this@AddBillingAddressActivity.shippingAddress!!,
                            billingAddress!!
                        )
                    } else {

                        showShippingUnavailableAlert(message)
                    }
                }
                onFailure { message, _ ->
                    progressDialogHelper.dismissProgressDialog()

                    showShippingUnavailableAlert(message)
                }
            })
    }

    /**
     * Shows the server or observer message in an alert that has only an OK button.
     */
    fun showShippingUnavailableAlert(message: String?) {
        showAlert(
            this,
            message.toString(),
            getString(R.string.ok_title)
        )
    }

    /**
     * Forwards every extra this screen received, plus the shipping methods, both addresses and the
     * checkbox state, and starts the next screen with REQUEST_CODE_EDIT_ACTION so onActivityResult
     * can recognise its result.
     */
    fun openChooseShippingMethodsActivity(
        albumId: Int,
        shippingMethodsResponse: ShippingMethodsResponse,
        shippingAddress: Address,
        billingAddress: Address
    ) {
        val i = Intent(this, ChooseShippingMethodActivity::class.java)
        i.putExtra("album_id", albumId)
        i.putExtra("album_image", albumThumbnail)
        i.putExtra("album_name", albumName)
        i.putExtra("pages", albumPageCount)
        i.putExtra("purchaseID", purchaseId)
        i.putExtra("shippingMethods", shippingMethodsResponse)
        i.putExtra("shipping_address", shippingAddress)
        i.putExtra("billing_address", billingAddress)
        i.putExtra("isFromSavedAddressActivity", isFromSavedAddressActivity)
        i.putExtra("areBothAddressesSame", isSameAsShippingAddressCB.isChecked)
        i.putExtra("countryList", countryList)
        i.putExtra("album_print_desc", albumPrintDesc)
        i.putExtra("albumPricingList", albumPricingList)
        i.putExtra("AlbumType", albumType)
        i.putExtra("AlbumPercentage", albumPercentage)
        startActivityForResult(i, AppConstants.REQUEST_CODE_EDIT_ACTION)
    }

    private fun showSavedAddressSection() {
        val addressLine1 = shippingAddress!!.firstName + " " + shippingAddress!!.lastName
        sAddressLine1TV.text = addressLine1
        val addressLine2 = shippingAddress!!.street!! + " ,"
        sAddressLine2TV.text = addressLine2
        if (shippingAddress?.region != null) {
            sAddressLine3TV.visibleView()
            val addressLine3 = shippingAddress!!.region!! + " ,"
            sAddressLine3TV.text = addressLine3
        } else sAddressLine3TV.goneView()
        val addressLine4 =
            shippingAddress!!.city + ", " + shippingAddress!!.countryName + ", " + shippingAddress!!.countryId + " " + shippingAddress!!.postcode
        sAddressLine4TV.text = addressLine4
        // Editing means going back: the button finishes this screen, with the same 600 ms guard
        // against repeated taps.
        editAddressButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {

                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                finish()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Only an OK result for REQUEST_CODE_EDIT_ACTION carrying one of the three listed actions is
     * handled; it is passed back unchanged and this screen finishes, so the chain of checkout
     * screens unwinds to the screen that handles the action. Any other action, or a cancelled
     * result, leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.REQUEST_CODE_EDIT_ACTION && resultCode == Activity.RESULT_OK) {
            data?.let {
                val action =
                    it.getStringExtra("BUNDLE_EDIT_ACTION")
                if (action != null) {
                    when (action) {
                        "BUNDLE_VAL_SAVED_ADDRESS",
                        "BUNDLE_VAL_ADD_ADDRESS",
                        "BUNDLE_VAL_ALBUM_PREVIEW"
                        -> {
                            setResult(Activity.RESULT_OK, data)
                            finish()
                        }
                    }
                }
            }
        }
    }
}
