/*
 * Shows a full-screen, blurred, non-cancelable dialog where the user picks how many printed copies
 * of an album to buy, sees the price, and proceeds to shipping-address screens. Album data arrives
 * in the arguments bundle in onViewCreated, and the pricing list fills the copies spinner. Picking
 * a new count sends updateQuantity through the view model, shows the returned base amount on
 * success and restores the previous selection on failure. Country lists load when the dialog is
 * created, and Proceed fetches saved addresses before opening the add-address or select-address
 * activity. The host activity must implement OnPopupCloseListener, and setEventIdentifier must be
 * called before Cancel or navigation, since eventIdentifier is dereferenced with !!.
 */
package net.weltaren.stickers.features.albumDetails

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment
import java.io.Serializable
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.pdfPurchase.AddShippingAddressActivity
import net.weltaren.stickers.features.pdfPurchase.SelectSavedAddressesActivity
import net.weltaren.stickers.features.pdfPurchase.model.AddressesDataResponse
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.resizeSpinnerPopUp
import net.weltaren.stickers.utilities.helper.customviews.MySpinner
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotUserType
import net.weltaren.stickers.utilities.upshot.closeUpshotEvent
import net.weltaren.stickers.utilities.upshot.createPrintAlbumPreviewEvent
import net.weltaren.stickers.utilities.upshot.initiatePrintAlbumEvent
import net.weltaren.stickers.features.base.lifecycleActivity

class PrintPurchaseOverviewDialog : SupportBlurDialogFragment() {
    var albumId: Int? = null
    var purchaseId: String? = null
    var albumThumbnail: String? = null
    var albumName: String? = null
    var albumPageCount: Int? = null
    private var albumPrintDesc: String? = null
    /**
     * May hold entries whose value is null; the spinner and every index into it go through
     * spinnerPricingList, which drops those entries.
     */
    private var albumPricingList: ArrayList<AlbumPDFPricing?>? = null

    var purchaseQuantityTV: TextView? = null
    var btnAddQuantity: ImageView? = null
    var btnSubtractQuantity: ImageView? = null
    var btnDialogCancel: ImageButton? = null
    var btnDialogProceed: ImageButton? = null
    var copiesET: CustomFontEdittext? = null
    var copiesSpinner: MySpinner? = null
    var albumPriceTV: CustomFontTextview? = null

    private var fromSource: String? = null
    private var albumPercentage: Int? = null
    private var userType: String? = null
    private var albumType: String? = null

    private var eventIdentifier: String? = null

    private var currencySymbol: String? = null
    /**
     * Starts as the "BaseCost" argument and is replaced by the response's baseAmount after each
     * successful quantity update; it is the only amount shown in albumPriceTV.
     */
    internal var albumBaseAmount: Double = 0.0
    /**
     * The confirmed selection: it changes only through setSelectedCopy, so after a failed update
     * it still holds the count that was last accepted.
     */
    private var currentCopy: AlbumPDFPricing? = null
    private var currentCopyIndex: Int = 0
    /**
     * The pending selection, recorded when the user picks a spinner row and applied by
     * setSelectedCopy only once the server accepts the new quantity.
     */
    private var newSelectedCopy: AlbumPDFPricing? = null
    private var newSelectedCopyIndex: Int = 0
    /**
     * Set to true when the initial copies == 1 entry is chosen and cleared on the first successful
     * update.
     */
    internal var isInitial = false
    /**
     * Gates the spinner listener: it stays false until setSelectedCopy first runs, so selections
     * before that are stored as pending but never sent to the server.
     */
    internal var shouldUpdate = false
    internal var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Lazily scoped to this fragment, so every request in this dialog shares one view model
     * instance.
     */
    private val userViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }
    /**
     * Filled asynchronously after onCreateDialog; the navigation methods pass whatever has loaded
     * at the moment Proceed succeeds.
     */
    internal var countryList = ArrayList<Country>()
    internal var shippingCountryList = ArrayList<Country>()

    /**
     * Assigned in onAttach; the Cancel button calls it.
     */
    lateinit var popupCloseListener: OnPopupCloseListener

    interface OnPopupCloseListener {
        fun onPopupClosed()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        //This will set the YourActivity as listener if YourActivity implements OnPopupCloseListener
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // that names the activity.
            popupCloseListener = activity as OnPopupCloseListener
        } catch (e: Exception) {
            throw ClassCastException(
                activity.toString()
                        + " must implement onPopupCloseListener"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Makes the dialog window fill the screen with a translucent colour behind the
            // content; assumes the dialog has a window by the time it starts.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Back presses and outside touches do not close the dialog, so the Cancel button is the
        // only way to leave it.
        setCancelable(false)

        // Both requests are observed with this fragment as lifecycle owner, so their results are
        // delivered only while it is started, after its view exists.
        getShippingCountries()
        getCountriesAndStates()

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_print_purchase_overview_dialog,
            container, false
        )

        //Widget Initialization
        purchaseQuantityTV = rootView.findViewById(R.id.purchaseQuantityTV)
        btnAddQuantity = rootView.findViewById(R.id.btnAddQuantity)
        btnSubtractQuantity = rootView.findViewById(R.id.btnSubtractQuantity)
        albumPriceTV = rootView.findViewById(R.id.albumPriceTV)
        btnDialogCancel = rootView.findViewById(R.id.btnDialogCancel)
        btnDialogProceed = rootView.findViewById(R.id.btnDialogProceed)

        copiesET = rootView.findViewById(R.id.copiesET)
        copiesSpinner = rootView.findViewById(R.id.copiesSpinner)

        // Must run after the buttons are bound above, because it dereferences them with !!.
        setupListeners()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            // getInt and getDouble return 0 for missing keys, so these fields are never null
            // afterwards; string values can be null.
            albumId = arguments.getInt("album_id")
            purchaseId = arguments.getString("purchaseID")
            albumThumbnail = arguments.getString("album_image")
            albumName = arguments.getString("album_name")
            albumPageCount = arguments.getInt("album_page")
            albumPrintDesc = arguments.getString("album_print_desc")
            // Unchecked cast of the serialized list; a missing key gives null and skips the
            // spinner setup.
            albumPricingList = arguments.getSerializable("albumPricingList") as ArrayList<AlbumPDFPricing?>?
            fromSource = arguments.getString("Source")
            albumType = arguments.getString("AlbumType")
            albumPercentage = arguments.getInt("AlbumPercentage")
            userType = arguments.getString("UserType")
            currencySymbol = arguments.getString("currency_symbol")
            albumBaseAmount = arguments.getDouble("BaseCost")

            if (albumPricingList != null) {
                setupCopiesSpinner()
            }

            // Requires "album_name", "Source", "AlbumType" and "UserType" to be present, or the !!
            // throws.
            createPrintAlbumPreviewEvent(
                albumName!!,
                albumId!!,
                fromSource!!,
                albumType!!,
                userType!!
            )
        }
    }

    private fun setupCopiesSpinner() {
        // Labels are built in the same order and with the same value filter as spinnerPricingList,
        // so a spinner position is also an index into that filtered list.
        val copiesArray = ArrayList<String>()
        for (item in albumPricingList!!) {
            if (item?.value != null) {
                copiesArray.add(item.copies.toString())
            }
        }

        val adapter = ArrayAdapter<String>(
            context!!,
            R.layout.support_simple_spinner_dropdown_item, copiesArray
        )
        copiesSpinner!!.adapter = adapter
        // Limits the dropdown popup of this spinner to a size of 150.
        resizeSpinnerPopUp(copiesSpinner!!, 150f)

        //Copies Editext Onclick
        copiesET!!.setOnClickListener { copiesSpinner!!.performClick() }

        //Copies Spinner Onclick
        copiesSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Skips a re-selection of the confirmed row. setSelectedCopy sets currentCopyIndex
                // before calling setSelection, so the callback that setSelection triggers returns
                // here instead of starting another update.
                if (position == currentCopyIndex) return
                copiesET!!.clearErrorAndText()
                // The position is used as an index into the entries of albumPricingList that
                // have a value, the same entries setupCopiesSpinner puts in the dropdown.
                val selectedCopy = spinnerPricingList()[position]
                newSelectedCopy = selectedCopy
                newSelectedCopyIndex = position
                if (shouldUpdate)
                    // Sends the entry's copies and value; the selection becomes current only when
                    // the server answers.
                    updateQuantity(selectedCopy!!.copies!!, selectedCopy.value!!)
            }

            override fun onNothingSelected(adapter: AdapterView<*>?) {

            }
        }

        // Runs after the listener is installed so the initial selection sets shouldUpdate and the
        // confirmed index.
        getInitialPrice()
    }

    private fun setupListeners() {
        btnDialogCancel!!.setOnClickListener(object : View.OnClickListener {
            //The amouut of time in milliseconds to ignore clicks after the user clicks once
            private val debounceTime = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
                //callback on cancel event
                popupCloseListener.onPopupClosed()

                val context = requireActivity()

                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    // Offline, the dialog is not dismissed and the event is not closed; only the
                    // alert shows.
                    closeUpshotEvent(eventIdentifier!!)
                    dismiss()
                } else
                    showAlert(
                        context,
                        context.getString(R.string.connect_lost_message),
                        context.getString(R.string.ok_title),
                        context.getString(R.string.connection_lost), null, null
                    )

                lastClickTime = SystemClock.elapsedRealtime()
            }

        })

        btnDialogProceed!!.setOnClickListener(object : View.OnClickListener {
            //The amouut of time in milliseconds to ignore clicks after the user clicks once
            private val debounceTime = 600L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
                val context = requireActivity()

                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    val activity = lifecycleActivity
                    if (activity != null) {
                        if (isNetworkAvailable(StickersApplication.mApplication)) {
                            // purchaseId must be set from the arguments, or this throws.
                            checkForSavedAddressesAndProceed(purchaseId!!)
                        } else showAlert(
                            activity,
                            activity.getString(R.string.connect_lost_message),
                            activity.getString(R.string.ok_title),
                            activity.getString(R.string.connection_lost), null, null
                        )
                    }
                } else
                    showAlert(
                        context,
                        context.getString(R.string.connect_lost_message),
                        context.getString(R.string.ok_title),
                        context.getString(R.string.connection_lost), null, null
                    )

                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
    }

    internal fun checkForSavedAddressesAndProceed(purchaseId: String) {
        // Loading shows a progress dialog. On success the dialog is dismissed, the initiate event
        // is logged, and then a null or empty address list leads to the add-address screen and any
        // other list leads to the selection screen; a null response shows an alert instead.
        userViewModel.fetchSavedAddresses().observe(this, ResourceObserver.getObserver {
            onLoading {
                progressDialogHelper.showProgressDialog(requireContext(), "")
            }
            onSuccess { response, message ->
                progressDialogHelper.dismissProgressDialog()
                dismiss()
                createInitiatePrintAlbumEvent()
                response?.let { addressesDataResponse ->
                    if (addressesDataResponse.addresses.isNullOrEmpty())
                        openAddBillingAddressActivity(purchaseId)
                    else
                        openSelectSavedAddressesActivity(addressesDataResponse, purchaseId)
                } ?: showPDFUnavailableAlert(message)
            }
            onFailure { message, _ ->
                progressDialogHelper.dismissProgressDialog()
                showPDFUnavailableAlert(message)
            }
        })
    }

    /**
     * Passes the album data, saved addresses and country list on; the page count travels under
     * "pages", not the "album_page" key this dialog reads. The host activity is finished after the
     * new one starts.
     */
    internal fun openSelectSavedAddressesActivity(savedAddresses: AddressesDataResponse, purchaseId: String) {
        startActivity(
            Intent(requireContext(), SelectSavedAddressesActivity::class.java).apply {
                putExtra("savedAddresses", savedAddresses as Serializable)
                putExtra("album_id", albumId!!)
                putExtra("album_image", albumThumbnail!!)
                putExtra("album_name", albumName!!)
                putExtra("pages", albumPageCount!!)
                putExtra("purchaseID", purchaseId)
                putExtra("countryList", countryList as Serializable)
                putExtra("album_print_desc", albumPrintDesc)
                putExtra("albumPricingList", albumPricingList as Serializable?)
                putExtra("AlbumType", albumType)
                putExtra("AlbumPercentage", albumPercentage as Serializable?)
            }
        )
        // Requires setEventIdentifier to have been called, like the cancel path.
        closeUpshotEvent(eventIdentifier!!)
        lifecycleActivity?.finish()
    }

    /**
     * Same extras as the saved-address route except "savedAddresses", for users with no saved
     * address.
     */
    internal fun openAddBillingAddressActivity(purchaseId: String) {
        startActivity(
            Intent(requireContext(), AddShippingAddressActivity::class.java).apply {
                putExtra("album_id", albumId!!)
                putExtra("album_image", albumThumbnail!!)
                putExtra("album_name", albumName!!)
                putExtra("pages", albumPageCount!!)
                putExtra("purchaseID", purchaseId)
                putExtra("countryList", countryList as Serializable)
                putExtra("album_print_desc", albumPrintDesc)
                putExtra("albumPricingList", albumPricingList as Serializable?)
                putExtra("AlbumType", albumType)
                putExtra("AlbumPercentage", albumPercentage as Serializable?)
            }
        )
        closeUpshotEvent(eventIdentifier!!)
        lifecycleActivity?.finish()
    }

    internal fun showPDFUnavailableAlert(message: String?) {
        val context = requireActivity()
        showAlert(
            context,
            message!!,
            getString(R.string.ok_title)
        )
    }

    /** The pricing entries the copies spinner lists: those with a value, in order. */
    private fun spinnerPricingList(): List<AlbumPDFPricing?> =
        albumPricingList!!.filter { it?.value != null }

    /**
     * Picks the pricing entry with copies == 1 as the starting selection. If several entries
     * match, the last one wins. Only entries with a value, the ones the spinner lists, are
     * searched, so the index is a spinner position.
     */
    private fun getInitialPrice() {
        //Searching for the Copy with value 1
        for ((index, item) in spinnerPricingList().withIndex()) {
            // The filter in spinnerPricingList removes null entries, so item!! cannot throw here.
            if (item!!.copies != null) if (item.copies == 1) {
                currentCopy = item
                currentCopyIndex = index
            }
        }
        if (currentCopy != null) {
            isInitial = true
            setSelectedCopy(currentCopy, currentCopyIndex)
        } else
            debugToast("No Initial Copies with value 1 available")

    }

    private fun updateQuantity(
        noOfCopies: Int,
        copiesValue: Int
    ) {
        // Sends the album, the copy count, its pricing value and the purchase id; the view model's
        // LiveData drives the three callbacks below.
        userViewModel
            .updateQuantity(
                albumId!!,
                noOfCopies,
                copiesValue,
                purchaseId!!
            )
            .observe(this, ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showProgressDialog(requireContext(), "")
                }
                onSuccess { response, message ->
                    progressDialogHelper.dismissProgressDialog()
                    response?.run {
                        shouldUpdate = false
                        if (isInitial) isInitial = false
                        setSelectedCopy(newSelectedCopy, newSelectedCopyIndex)
                        shouldUpdate = true

                        this@PrintPurchaseOverviewDialog.purchaseId = purchaseId!!
                        // The response must carry baseAmount, or the !! throws.
                        albumBaseAmount = baseAmount!!
                        // E.g. symbol "€" and baseAmount 12.5 give "€ 12.5".
                        albumPriceTV!!.text = getPriceInEuro(albumBaseAmount.toString(), currencySymbol)
                    } ?: showAlert(
                        requireActivity(),
                        message.toString(),
                        getString(R.string.ok_title)
                    )
                }
                onFailure { message, _ ->
                    shouldUpdate = false
                    // Restores the last confirmed row and its count, since currentCopy and
                    // currentCopyIndex are only changed by setSelectedCopy.
                    setSelectedCopy(currentCopy, currentCopyIndex)
                    shouldUpdate = true
                    progressDialogHelper.dismissProgressDialog()
                    showAlert(
                        requireActivity(),
                        message.toString(),
                        getString(R.string.ok_title)
                    )
                }
            })
    }

    internal fun setSelectedCopy(selectedCopy: AlbumPDFPricing?, selectedCopyIndex: Int) {
        // Stored before setSelection so the listener sees the target position as current and
        // returns early.
        currentCopy = selectedCopy
        currentCopyIndex = selectedCopyIndex

        copiesSpinner?.setSelection(selectedCopyIndex)

        // A null entry still moves the spinner index but leaves the count text and price as they
        // were.
        selectedCopy?.let {
            copiesET?.setText(it.copies?.toString())
            albumPriceTV!!.text = getPriceInEuro(albumBaseAmount.toString(), currencySymbol)
        }

        shouldUpdate = true
    }

    /**
     * Puts the symbol, one space, then the amount text; albumBaseAmount 12.0 is shown as "12.0".
     */
    internal fun getPriceInEuro(price: String, currencySymbol: String?): String = currencySymbol + " " + price

    private fun getCountriesAndStates() {
        // Only success is handled; countries with a null or empty English name are skipped, and a
        // null entry in the list throws at the !!.
        userViewModel.getCountriesAndStates().observe(this, ResourceObserver.getObserver {
            onSuccess { response, _ ->
                response?.let {
                    for (country in it) {
                        if (!(country!!.fullNameEnglish.isNullOrEmpty()))
                            countryList.add(country)
                    }
                }
            }
        })
    }

    private fun getShippingCountries() {
        userViewModel.getShippingCountriesAndStates().observe(this, ResourceObserver.getObserver {
            onSuccess { response, _ ->
                response?.let {
                    for (country in it)
                        if (!country!!.fullNameEnglish.isNullOrEmpty()) shippingCountryList.add(country)
                    // Called once per successful response, after the list has been filled.
                    setShippingRestrictionMessage()
                }
            }
        })
    }

    internal fun setShippingRestrictionMessage() {
        var message = ""
        // E.g. countries A and B give "A, B."; the string resource and a space are put in front of
        // that.
        shippingCountryList.forEachIndexed { index, country ->
            message = message + country!!.fullNameEnglish!! + getSeparator(index)
        }

        message = getString(R.string.msg_shipping_countries_list) + " " + message

        // Makes the label scrollable so a long country list fits in its fixed space.
        requireView().findViewById<CustomFontTextview>(R.id.availableShippingCountriesLabel).movementMethod =
            ScrollingMovementMethod()
        requireView().findViewById<CustomFontTextview>(R.id.availableShippingCountriesLabel).text = message
    }

    /**
     * Comma after every name but the last, which gets a full stop.
     */
    private fun getSeparator(index: Int): String = if (index != shippingCountryList.size - 1) ", " else "."

    internal fun createInitiatePrintAlbumEvent() {
        // No event is sent when the source argument was missing.
        fromSource?.let {
            initiatePrintAlbumEvent(albumName!!, albumId!!,
                it,
                albumType!!,
                albumPercentage!!,
                copiesET?.text.toString().toIntOrNull() ?: currentCopy?.copies ?: return,
                albumBaseAmount,
                UpshotUserType.Subscriber.name
            )
        }
    }

    /**
     * Must be called before the dialog is closed or the user proceeds, because those paths
     * dereference the identifier with !!.
     */
    fun setEventIdentifier(_eventIdentifier: String) {
        eventIdentifier = _eventIdentifier
    }

    /**
     * Blur settings for the base fragment: radius 5, background scaled down by a factor of 5, with
     * dimming on.
     */
    override fun getBlurRadius(): Int {
        return 5
    }

    override fun getDownScaleFactor(): Float {
        return 5.0f
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }
}
