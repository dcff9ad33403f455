/*
 * Builds a shipping Address from a form and passes it, with the purchase extras, to the billing
 * screen. onCreate reads the extras, fills the country spinner, then sets up both spinners and the
 * next button. The chosen country decides, through areRegionsAvailable and selectedState, whether
 * a region picker or a free-text state field is used. A tap on next runs validateAndProceed, which
 * checks the fields in order. getShippingAddress then builds the Address, and the billing screen's
 * result decides whether this screen closes.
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
import kotlinx.android.synthetic.main.activity_add_shipping_address.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.Region
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isAddressValid
import net.weltaren.stickers.utilities.extensions.isFNameValid
import net.weltaren.stickers.utilities.extensions.isLNameValid
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.isPhoneNumberValid
import net.weltaren.stickers.utilities.extensions.isPostalCodeValid
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.vibrateShakeAndRequestFocus
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * Collects a new shipping address for a PDF album purchase and forwards it, with the purchase
 * extras received, to AddBillingAddressActivity. Reached when the user has no saved address, or
 * chooses to add one on the saved-address screen.
 */
class AddShippingAddressActivity : AppCompatActivity() {
    /**
     * Country names shown in the spinner: only those with a non-empty English name, in countryList
     * order.
     */
    private var countryStringList = ArrayList<String>()
    /**
     * All countries from the intent, including those without an English name; spinner positions
     * index the filtered list, not this one.
     */
    private var countryList = ArrayList<Country>()
    private var stateStringList = ArrayList<String>()
    /**
     * Replaced with new lists whenever a country with regions is picked, so no region of an
     * earlier country remains.
     */
    private var stateList = ArrayList<Region>()
    /**
     * True when the chosen country has regions. The region picker must then be used; when it is
     * false, the free-text state field is required instead.
     */
    private var areRegionsAvailable = false
    /**
     * Set from the intent in getBundleData, and -1 when the extra is missing.
     */
    var albumId: Int? = -1
    private var albumThumbnail = ""
    private var albumName = ""
    private var albumPageCount: Int = 0
    private var purchaseId: String? = null
    /**
     * Set only by the country spinner, and null until it reports a selection, which leaves the
     * country id in the Address null.
     */
    private var selectedCountry: Country? = null
    /**
     * Null for countries without regions, in which case getShippingAddress takes the typed state
     * text.
     */
    private var selectedState: Region? = null
    private var albumPrintDesc: String? = null
    private var albumPricingList: ArrayList<AlbumPDFPricing>? = null
    private var albumType: String? = null
    private var albumPercentage: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the synthetic view references used below resolve
        // against it.
        setContentView(R.layout.activity_add_shipping_address)

        setToolbarOptions()

        // Must run before getCountriesAndStates, which builds the country names from the
        // countryList extra read here.
        getBundleData()

        getCountriesAndStates()

        setupSpinners()

        setupClickListeners()
    }

    /**
     * Shows the back arrow and title, and hides the toolbar controls this screen does not use.
     */
    private fun setToolbarOptions() {
        back_arrow.visibleView()
        back_arrow.setOnClickListener {
            // Back closes the screen without setResult, so the caller gets RESULT_CANCELED.
            finish()
        }
        mypanini.goneView()
        rightOption.invisibleView()
        toolbarTitle.visibleView()
        toolbarTitle.text = getString(R.string.title_shipping_info)
        searchImageview.invisibleView()
        shadowView.visibleView()
        promoCodeImageView.invisibleView()
    }

    /**
     * Reads the extras that openAddBillingAddressActivity later forwards under the same keys.
     */
    private fun getBundleData() {
        if (intent != null) {
            // Missing number extras fall back to -1 or 0. album_image and album_name are required,
            // because !! throws when either is missing, and a missing countryList fails the
            // non-null cast.
            albumId = intent.getIntExtra("album_id", -1)
            albumThumbnail = intent.getStringExtra("album_image")!!
            albumName = intent.getStringExtra("album_name")!!
            albumPageCount = intent.getIntExtra("pages", 0)
            purchaseId = intent.getStringExtra("purchaseID")
            countryList = intent.getSerializableExtra("countryList") as ArrayList<Country>
            albumPrintDesc = intent.getStringExtra("album_print_desc")
            // albumPricingList may be missing and then stays null.
            albumPricingList =
                intent.getSerializableExtra("albumPricingList") as ArrayList<AlbumPDFPricing>?
            albumType = intent.getStringExtra("AlbumType")
            // Reads 0 when the extra is missing, so the field is not null after this.
            albumPercentage = intent.getIntExtra("AlbumPercentage", 0)
        }
    }

    private fun setupSpinners() {
        // The text field only displays the choice. A tap opens the spinner's dropdown.
        shipping_countryET.setOnClickListener { shipping_countrySpinner.performClick() }
        shipping_countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                shipping_countryET.clearErrorAndText()
                // The spinner holds only the filtered names, so this is the English name at that
                // position.
                shipping_countryET.setText(shipping_countrySpinner.getItemAtPosition(position).toString())
                // position indexes the filtered list, so the same filter is applied here. For
                // example, with countryList [A, unnamed, B], position 1 is B.
                selectedCountry = countryList.filter { !it.fullNameEnglish.isNullOrEmpty() }[position]
                val country = selectedCountry
                // Region mode needs a non-null and non-empty region list; an empty list falls to
                // the free-text branch.
                if (country?.regions != null && country.regions.size > 0) {
                    areRegionsAvailable = true
                    // The region spinner itself is hidden and is opened only by tapping
                    // shipping_stateET.
                    shipping_customStateET.goneView()
                    shipping_stateSpinner.invisibleView()
                    shipping_stateET.visibleView()
                    // Both state texts are cleared so that the previous country's state never
                    // carries over.
                    shipping_stateET.text?.clear()
                    shipping_customStateET.text?.clear()
                    // Reset so a region picked for the previous country is never submitted with
                    // the new one.
                    selectedState = null
                    stateList = ArrayList()
                    stateStringList = ArrayList()
                    // A drop-down arrow marks the field as a picker, and the else branch removes
                    // it.
                    shipping_stateET.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_drop_down,
                        0
                    )
                    // Both lists skip null regions, so a spinner position indexes stateList.
                    for (state in country.regions) {
                        if (state != null) {
                            stateList.add(state)
                            // Every non-null region must have a regionName, because !! throws
                            // otherwise.
                            stateStringList.add(state.regionName!!)
                        }
                    }
                    // The new adapter replaces any region list left from the previous country.
                    shipping_stateSpinner.adapter = ArrayAdapter(
                        this@AddShippingAddressActivity,
                        R.layout.support_simple_spinner_dropdown_item,
                        stateStringList
                    )
                } else {
                    // No regions (a null or empty list): the state is typed into
                    // shipping_customStateET and the region picker is emptied.
                    areRegionsAvailable = false
                    selectedState = null
                    shipping_customStateET.text?.clear()
                    shipping_stateET.text?.clear()
                    shipping_customStateET.visibleView()
                    shipping_stateET.goneView()
                    shipping_stateSpinner.goneView()
                    shipping_stateET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    // With no adapter the region spinner offers nothing, so its listener cannot
                    // set selectedState for this country.
                    shipping_stateSpinner.adapter = null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        shipping_stateET.setOnClickListener { shipping_stateSpinner.performClick() }
        shipping_stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                shipping_stateET.clearErrorAndText()
                // Both state fields are cleared so that an earlier error on either one no longer
                // shows.
                shipping_customStateET.clearErrorAndText()
                shipping_stateET.setText(shipping_stateSpinner.getItemAtPosition(position).toString())
                selectedState = stateList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        shipping_countryET.clearErrorAndText()
        shipping_stateET.clearErrorAndText()
    }

    private fun setupClickListeners() {
        btnNextBillingInfo.setOnClickListener(object : View.OnClickListener {
            // Time of the last handled tap, kept per listener; the initial 0 lets the first tap
            // through.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // Taps within 600 ms of the last handled tap are ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }

                // With no network nothing is validated, and only the connection alert is shown.
                if (StickersApplication.mApplication.isNetworkAvailable())
                    validateAndProceed()
                else
                    showAlert(
                        this@AddShippingAddressActivity,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                // This is recorded after either branch, so an offline tap also starts the 600 ms
                // window. For example, after a tap at 1000 ms, a tap at 1400 ms is ignored and one
                // at 1700 ms is handled.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * The spinner lists only countries with an English name; its positions index that filtered
     * list, as on the billing screen.
     */
    private fun getCountriesAndStates() {
        for (country in countryList) {
            if (!country.fullNameEnglish.isNullOrEmpty())
                countryStringList.add(country.fullNameEnglish)
        }

        // The country listener's position filter relies on this adapter being built from the same
        // filtered names.
        shipping_countrySpinner.adapter = ArrayAdapter(
            this,
            R.layout.support_simple_spinner_dropdown_item,
            countryStringList
        )
    }

    /**
     * Checks run in a fixed order and stop at the first failing field, which gets an error and
     * focus. The billing screen opens only when every check passes.
     */
    fun validateAndProceed() {
        if (shipping_firstNameEt.text?.length == 0) {
            shipping_firstNameEt.error = getString(R.string.alert_fname_no_empty)
            shipping_firstNameEt.vibrateShakeAndRequestFocus()
        } else if (!isFNameValid(shipping_firstNameEt.text.toString())) {
            shipping_firstNameEt.error = getString(R.string.invalid_first_name)
            shipping_firstNameEt.vibrateShakeAndRequestFocus()
        } else if (shipping_lastNameEt.text?.length == 0) {
            shipping_lastNameEt.error = getString(R.string.alert_sname_no_empty)
            shipping_lastNameEt.vibrateShakeAndRequestFocus()
        } else if (!isLNameValid(shipping_lastNameEt.text.toString())) {
            shipping_lastNameEt.error = getString(R.string.invalid_last_name)
            shipping_lastNameEt.vibrateShakeAndRequestFocus()
        } else if (shipping_phoneET.text.toString().isEmpty()) {
            shipping_phoneET.error = getString(R.string.alert_phone_empty)
            shipping_phoneET.vibrateShakeAndRequestFocus()
        } else if (!isPhoneNumberValid(shipping_phoneET.text.toString())) {
            shipping_phoneET.error = getString(R.string.invalid_phone_no)
            shipping_phoneET.vibrateShakeAndRequestFocus()
        } else if (shipping_streetAddrET.text.toString().isEmpty()) {
            shipping_streetAddrET.error = getString(R.string.alert_street_empty)
            shipping_streetAddrET.vibrateShakeAndRequestFocus()
        } else if (!isAddressValid(shipping_streetAddrET.text.toString())) {
            shipping_streetAddrET.error = getString(R.string.invalid_address)
            shipping_streetAddrET.vibrateShakeAndRequestFocus()
        } else if (shipping_appartmentET.text.toString().isEmpty()) {
            shipping_appartmentET.error = getString(R.string.alert_field_blank)
            shipping_appartmentET.vibrateShakeAndRequestFocus()
        } else if (!isAddressValid(shipping_appartmentET.text.toString())) {
            shipping_appartmentET.error = getString(R.string.invalid_address)
            shipping_appartmentET.vibrateShakeAndRequestFocus()
        } else if (shipping_cityET.text.toString().isEmpty()) {
            shipping_cityET.error = getString(R.string.alert_city_blank)
            shipping_cityET.vibrateShakeAndRequestFocus()
        } else if (shipping_postCodeET.text.toString().isEmpty()) {
            shipping_postCodeET.error = getString(R.string.alert_zip_code_blank)
            shipping_postCodeET.vibrateShakeAndRequestFocus()
        } else if (!isPostalCodeValid(shipping_postCodeET.text.toString())) {
            shipping_postCodeET.error = getString(R.string.invalid_zip_code)
            shipping_postCodeET.vibrateShakeAndRequestFocus()
        } else if (shipping_countryET.text.toString().isEmpty()) {
            // The country field is read-only and filled from the spinner, so a toast is shown as
            // well as the inline error.
            shipping_countryET.error = getString(R.string.alert_country_empty)
            toast(getString(R.string.alert_country_empty))
            shipping_countryET.vibrateShakeAndRequestFocus()
        } else if (shipping_stateET.text.toString().isEmpty() && areRegionsAvailable) {
            shipping_stateET.error = getString(R.string.alert_field_blank)
            shipping_stateET.vibrateShakeAndRequestFocus()
        } else if (!areRegionsAvailable && shipping_customStateET.text.toString().isEmpty()) {
            shipping_customStateET.error = getString(R.string.alert_field_blank)
            toast(getString(R.string.alert_field_blank))
            shipping_customStateET.vibrateShakeAndRequestFocus()
        } else
            openAddBillingAddressActivity(getShippingAddress())
    }

    /**
     * Builds the address from the form. For countries without regions, the typed state text is
     * used as both the region name and the region code, and regionId falls back to 0.
     */
    private fun getShippingAddress(): Address {
        // Street and apartment are joined with one space, so "Main St 4" and "Flat 2" give "Main
        // St 4 Flat 2".
        val street =
            shipping_streetAddrET.text.toString() + " " + shipping_appartmentET.text.toString()
        val regionId = selectedState?.regionId?.toInt() ?: 0
        // In region mode with no region picked, the name and code would be null. Validation stops
        // that case earlier, because shipping_stateET is then empty: it is filled only together
        // with selectedState and cleared whenever the country changes.
        val regionName = if (selectedState == null && !areRegionsAvailable)
            shipping_customStateET.text.toString() else selectedState?.regionName
        val regionCode = if (selectedState == null && !areRegionsAvailable)
            shipping_customStateET.text.toString() else selectedState?.regionCode
        return Address(
            shipping_firstNameEt.text.toString(),
            shipping_lastNameEt.text.toString(),
            street,
            shipping_cityET.text.toString(),
            regionId,
            regionName,
            regionCode,
            shipping_postCodeET.text.toString(),
            selectedCountry?.id,
            selectedCountry?.fullNameEnglish.orEmpty(),
            shipping_phoneET.text.toString()
        )
    }

    /**
     * Passes on the purchase extras under the keys this screen read, plus the new address. The
     * address is not from the saved list, so the backend is asked to save it.
     */
    private fun openAddBillingAddressActivity(shippingAddress: Address) {
        val intent = Intent(this, AddBillingAddressActivity::class.java)
        intent.putExtra("album_id", albumId)
        intent.putExtra("album_image", albumThumbnail)
        intent.putExtra("album_name", albumName)
        intent.putExtra("pages", albumPageCount)
        intent.putExtra("purchaseID", purchaseId)
        intent.putExtra("isFromSavedAddressActivity", false)
        intent.putExtra("shipping_address", shippingAddress)
        intent.putExtra("countryList", countryList)
        intent.putExtra("album_print_desc", albumPrintDesc)
        intent.putExtra("albumPricingList", albumPricingList)
        intent.putExtra("AlbumType", albumType)
        intent.putExtra("AlbumPercentage", albumPercentage)
        // REQUEST_CODE_EDIT_ACTION ties the billing screen's reply to onActivityResult below.
        startActivityForResult(intent, AppConstants.REQUEST_CODE_EDIT_ACTION)
    }

    /**
     * "BUNDLE_VAL_ADD_ADDRESS" asks to edit this address, so the screen stays with the form as
     * filled. A finished purchase or a request for the saved-address list is handed back to the
     * caller and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and unknown actions all leave this screen open
        // with the form as it is.
        if (requestCode == AppConstants.REQUEST_CODE_EDIT_ACTION && resultCode == Activity.RESULT_OK) {
            // Missing data or a missing extra gives null, which matches no branch.
            when (data?.getStringExtra("BUNDLE_EDIT_ACTION")) {
                "BUNDLE_VAL_SAVED_ADDRESS",
                "BUNDLE_VAL_ALBUM_PREVIEW" -> {
                    // The billing screen's Intent is passed back unchanged, so the caller receives
                    // the same BUNDLE_EDIT_ACTION.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }
}
