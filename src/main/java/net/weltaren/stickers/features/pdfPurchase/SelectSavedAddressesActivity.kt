/*
 * Lists the user's saved shipping addresses, lets one be picked, and then starts either the
 * billing-address screen with that address or the add-shipping-address screen, passing along the
 * album and purchase extras this screen received. onCreate reads the intent extras into fields and
 * builds the list. Each row tap goes through the adapter's lambda to onAddressSelected, which
 * flips the isSelected flags on the shared SavedAddress objects and refreshes every row. The next
 * button works only once selectedAddressIndex is set. Both child screens use one request code, and
 * a returned album-preview action is handed back up before this screen closes.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AddressesDataResponse
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.SavedAddress
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.getCountryNameById
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class SelectSavedAddressesActivity : BaseActivity() {
    /**
     * Passed to every row and forwarded to both child screens; getCountryNameById looks up a
     * country name from an address's countryId in this list.
     */
    var countryList: ArrayList<Country> = ArrayList()
    /**
     * Holds the list shown on screen; its SavedAddress objects carry the isSelected flags that
     * onAddressSelected changes and the view holder reads.
     */
    private var savedAddresses: AddressesDataResponse? = null
    private var albumId: Int? = -1
    private var albumThumbnail: String = ""
    private var albumName: String = ""
    private var albumPageCount: Int = 0
    private var purchaseId: String? = null
    private var albumPricingList: ArrayList<AlbumPDFPricing>? = null
    private var albumType: String? = null
    private var albumPercentage: Int? = null
    private var albumPrintDesc: String? = null
    /**
     * Stays null until a row is tapped; it is a position in savedAddresses.addresses and is the
     * only thing proceedToNextStep checks.
     */
    private var selectedAddressIndex: Int? = null
    /**
     * Kept so onAddressSelected can redraw the rows after changing the selection.
     */
    private var adapter: SavedAddressesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_saved_addresses)
        setToolbarOptions()
        // Must run after setContentView, because getBundleData ends by calling
        // loadShippingAddresses, which looks up the RecyclerView in the layout.
        getBundleData()
        setupListeners()
    }
    private fun getBundleData() {
        intent?.let {
            // The savedAddresses, album_image, album_name and countryList extras are required: the
            // non-null casts and !! throw if any is missing.
            savedAddresses = it.getSerializableExtra("savedAddresses") as AddressesDataResponse
            albumId = intent.getIntExtra("album_id", -1)
            albumThumbnail = intent.getStringExtra("album_image")!!
            albumName = intent.getStringExtra("album_name")!!
            albumPageCount = intent.getIntExtra("pages", 0)
            purchaseId = intent.getStringExtra("purchaseID")
            countryList = intent.getSerializableExtra("countryList") as ArrayList<Country>
            albumPrintDesc = intent.getStringExtra("album_print_desc")
            // A nullable cast, so a missing pricing list leaves the field null instead of failing.
            albumPricingList = it.getSerializableExtra("albumPricingList") as ArrayList<AlbumPDFPricing>?
            albumType = it.getStringExtra("AlbumType")
            // Defaults to 0 when absent, so this field is not null once this block has run.
            albumPercentage = it.getIntExtra("AlbumPercentage", 0)

            // Runs after every extra is read, because the adapter needs countryList already
            // filled.
            loadShippingAddresses()
        }

    }

    private fun setToolbarOptions() {
        findViewById<ImageView>(R.id.back_arrow).visibleView()
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.mypanini).goneView()
        findViewById<CustomFontTextview>(R.id.rightOption).invisibleView()
        findViewById<CustomFontTextview>(R.id.toolbarTitle).visibleView()
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = getString(R.string.title_shipping_info)
        findViewById<ImageView>(R.id.searchImageview).invisibleView()
        findViewById<View>(R.id.shadowView).visibleView()
        findViewById<ImageView>(R.id.promoCodeImageView).invisibleView()
    }

    private fun loadShippingAddresses() {
        // If savedAddresses or its addresses list is null, no adapter is set and the list stays
        // empty, so no row can be selected and the next button only shows the toast.
        savedAddresses?.let {
            if (it.addresses != null) {
                findViewById<RecyclerView>(R.id.savedAddressesRV).layoutManager = LinearLayoutManager(this)
                adapter = SavedAddressesAdapter(it.addresses!!, countryList) { index -> onAddressSelected(index) }
                findViewById<RecyclerView>(R.id.savedAddressesRV).adapter = adapter

                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setupListeners() {
        findViewById<CustomFontButton>(R.id.addNewAddressButton).setOnClickListener(object : View.OnClickListener {
            // Each button's listener object keeps its own timestamp, so a tap on one button does
            // not block the other.
            private var lastClickTime: Long = 0
            private var debounceTime: Long = 600 // Debounce time in milliseconds

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first tap
                // passes. After an accepted tap at 1000 ms, a tap at 1400 ms gives 400 < 600 and
                // is dropped. Dropped taps do not move lastClickTime, so the window runs from the
                // last accepted tap.
                if (currentTime - lastClickTime < debounceTime) {
                    return // Ignore clicks within the debounce time
                }

                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    openAddAddressActivity()
                } else {
                    showAlert(this@SelectSavedAddressesActivity,this@SelectSavedAddressesActivity.getString(
                        R.string.connect_lost_message),this@SelectSavedAddressesActivity.getString(R.string.ok_title),
                        this@SelectSavedAddressesActivity.getString(R.string.connection_lost), null, null)
                }

                // The time is taken after the action, and this happens on both branches, so the
                // offline alert also starts a new debounce window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        findViewById<RelativeLayout>(R.id.btnNextShippingAddress).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private var debounceTime: Long = 600 // Debounce time in milliseconds

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime < debounceTime) {
                    return // Ignore clicks within the debounce time
                }

                // The network is checked first. proceedToNextStep can still stop with a toast if
                // no address has been picked.
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    proceedToNextStep()
                } else {
                    showAlert(this@SelectSavedAddressesActivity,this@SelectSavedAddressesActivity.getString(
                        R.string.connect_lost_message),this@SelectSavedAddressesActivity.getString(R.string.ok_title),
                        this@SelectSavedAddressesActivity.getString(R.string.connection_lost), null, null)
                }

                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    internal fun proceedToNextStep() {
        if (selectedAddressIndex != null) {
            openAddBillingAddressActivity()
        } else toast(getString(R.string.alert_select_address))
    }

    /**
     * Forwards the same extras this screen received, apart from savedAddresses. Its result comes
     * back to onActivityResult under REQUEST_CODE_EDIT_ACTION.
     */
    internal fun openAddAddressActivity() {
        val intent = Intent(this, AddShippingAddressActivity::class.java)
        intent.putExtra("album_id",albumId)
        intent.putExtra("album_image",albumThumbnail)
        intent.putExtra("album_name",albumName)
        intent.putExtra("pages",albumPageCount)
        intent.putExtra("purchaseID",purchaseId)
        intent.putExtra("countryList",countryList)
        intent.putExtra("album_print_desc",albumPrintDesc)
        intent.putExtra("albumPricingList", albumPricingList)
        intent.putExtra("AlbumType", albumType)
        intent.putExtra("AlbumPercentage", albumPercentage)
        startActivityForResult(intent, AppConstants.REQUEST_CODE_EDIT_ACTION)
    }

    private fun openAddBillingAddressActivity() {
        val intent = Intent(this, AddBillingAddressActivity::class.java)
        intent.putExtra("album_id",albumId)
        intent.putExtra("album_image",albumThumbnail)
        intent.putExtra("album_name",albumName)
        intent.putExtra("pages",albumPageCount)
        intent.putExtra("purchaseID",purchaseId)
        // Tells the billing screen that the shipping address comes from this list and not from a
        // freshly entered form.
        intent.putExtra("isFromSavedAddressActivity", true)
        intent.putExtra("AlbumType", albumType)
        intent.putExtra("AlbumPercentage", albumPercentage)
        // Builds the Address from the selected SavedAddress. Only the first street line is used.
        // City, regionId and telephone must be non-null because of !!. Region name, region code,
        // postcode and countryId fall back to empty strings. The country name is looked up in
        // countryList.
        intent.putExtra("shipping_address", Address(
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.firstname,
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.lastname,
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.street!![0],
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.city!!,
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.regionId!!,
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.region?.region.orEmpty(),
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.region?.regionCode.orEmpty(),
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.postcode.orEmpty(),
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.countryId.orEmpty(),
            getCountryNameById(countryList,savedAddresses!!.addresses!![selectedAddressIndex!!]!!.countryId.orEmpty()),
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.telephone!!))
        intent.putExtra("countryList",countryList)
        intent.putExtra("album_print_desc",albumPrintDesc)
        intent.putExtra("albumPricingList", albumPricingList)
        startActivityForResult(intent, AppConstants.REQUEST_CODE_EDIT_ACTION)
    }

    /**
     * Acts only when the result is RESULT_OK, the request code is REQUEST_CODE_EDIT_ACTION and
     * BUNDLE_EDIT_ACTION equals "BUNDLE_VAL_ALBUM_PREVIEW". In that case it passes the same data
     * Intent to its own caller and finishes. Any other result leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    AppConstants.REQUEST_CODE_EDIT_ACTION -> {
                        data?.getStringExtra("BUNDLE_EDIT_ACTION")?.let {
                            when (it) {
                                "BUNDLE_VAL_ALBUM_PREVIEW" -> {
                                    setResult(RESULT_OK,data)
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: row 2 is selected and the user taps row 0. Row 2's flag is cleared, the index
     * becomes 0, row 0's flag is set, and a full refresh redraws both radio buttons. Tapping the
     * row that is already selected clears its flag and sets it again, so it stays checked.
     */
    internal fun onAddressSelected(index: Int) {
        selectedAddressIndex?.let {
            savedAddresses!!.addresses!![selectedAddressIndex!!]!!.isSelected = false
        }
        selectedAddressIndex = index
        savedAddresses!!.addresses!![selectedAddressIndex!!]!!.isSelected = true
        adapter?.notifyDataSetChanged()
    }

    /**
     * Gets the same list object as savedAddresses.addresses, so flag changes made by the activity
     * show up the next time a row is bound.
     */
    class SavedAddressesAdapter(private val savedAddresses: ArrayList<SavedAddress?>, private val countryList: ArrayList<Country>, private val clickListener: (Int) -> Unit) :
        RecyclerView.Adapter<SavedAddressesViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedAddressesViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_shipping_address, parent, false)
            return SavedAddressesViewHolder(view,countryList)
        }

        override fun getItemCount(): Int {
            return savedAddresses.size
        }

        override fun onBindViewHolder(holder: SavedAddressesViewHolder, position: Int) {
            // A null entry in the list is not allowed here; the !! throws.
            val savedAddress = savedAddresses[position]!!
            holder.bind(savedAddress, position, clickListener)
        }
    }

    class SavedAddressesViewHolder(itemView: View, private val countryList: ArrayList<Country>) : RecyclerView.ViewHolder(itemView) {
        fun bind(savedAddress: SavedAddress, position: Int, clickListener: (Int) -> Unit) {
            itemView.findViewById<CustomFontTextview>(R.id.addressLine1TV).text = "${savedAddress.firstname} ${savedAddress.lastname}"
            // Assumes the street list exists and has at least one line; only the first line is
            // shown.
            itemView.findViewById<CustomFontTextview>(R.id.addressLine2TV).text = "${savedAddress.street!![0]} ,"

            // The explicit else is needed because holders are reused: without it, a row with no
            // region would keep the region text from an earlier address.
            if(savedAddress.region?.region != null){
                itemView.findViewById<CustomFontTextview>(R.id.addressLine3TV).visibleView()
                itemView.findViewById<CustomFontTextview>(R.id.addressLine3TV).text = "${savedAddress.region!!.region} ,"
            }else{
                itemView.findViewById<CustomFontTextview>(R.id.addressLine3TV).goneView()
            }

            // Produces text such as "Paris, France, FR 75001": the country name is looked up by
            // countryId, which must be non-null here, and is followed by the raw id and the
            // postcode.
            itemView.findViewById<CustomFontTextview>(R.id.addressLine4TV).text = "${savedAddress.city}, ${getCountryNameById(countryList,savedAddress.countryId!!)}, ${savedAddress.countryId} ${savedAddress.postcode}"

            // Captures the position at bind time. Each selection refreshes the whole list, so
            // every row is bound again and its captured position stays current.
            itemView.setOnClickListener {
                clickListener(position)
            }

            // Set on every bind from isSelected, so a reused view never keeps an old checked
            // state. Taps are handled by the whole row, not the radio button itself.
            itemView.findViewById<AppCompatRadioButton>(R.id.savedShippingAddressRB).isChecked = savedAddress.isSelected
        }
    }
}
