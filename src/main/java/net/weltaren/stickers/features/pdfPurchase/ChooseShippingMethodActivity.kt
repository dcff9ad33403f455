/*
 * Lets the user pick one shipping method for an album PDF purchase, then fetches purchase info for
 * that choice and opens the review screen. Album, purchase, address, country and pricing data
 * arrive as intent extras in getBundleData, which must run before prepareAndInsertData reads
 * shippingMethodsResponse. prepareAndInsertData flattens the methods into shippingMethodArray,
 * adding a carrier header row the first time each carrier code is seen. selectAMethod and the
 * adapter share that list and selectedIndex. getPurchasePreviewDetails reads them to call the view
 * model, and openPurchasePreviewActivity forwards everything on. An OK result with certain edit
 * actions from the review screen is passed back to this activity's caller, and this activity
 * finishes.
 */
package net.weltaren.stickers.features.pdfPurchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_choose_shipping_method.*
import kotlinx.android.synthetic.main.item_shipping_method_content.view.*
import kotlinx.android.synthetic.main.item_shipping_method_header.view.*

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.PurchaseInfoResponse
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethod
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodContent
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodHeader
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodTypes
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodsResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

/**
 * Single screen whose list positions, selection index and forwarded extras all depend on the order
 * in which onCreate runs its three setup steps.
 */
class ChooseShippingMethodActivity : BaseActivity() {

    /**
     * Defaults to -1 when the album_id extra is absent, and that value is still sent to
     * getPurchaseInfo.
     */
    private var albumId : Int = -1
    private var albumName : String = ""
    private var albumThumbnail : String = ""
    private var albumPageCount : Int = 0

    /**
     * Holds header and content rows in display order, so an index here equals an adapter position
     * and selectedIndex points into this list.
     */
    private var shippingMethodArray = ArrayList<ShippingMethodTypes>()
    /**
     * Used only as a set of carrier codes that already have a header row; the stored value is
     * always 1.
     */
    private var shippingMethodsHashMap = HashMap<String,Int>()
    private var adapter : ShippingMethodListAdapter? = null
    private var shippingMethodsResponse : ShippingMethodsResponse? = null
    /**
     * -1 means nothing is selected; otherwise it points at a ShippingMethodContent row, because
     * only content rows get click listeners and auto-selection uses index 1, which follows the
     * header at 0.
     */
    private var selectedIndex : Int = -1

    //  Bundle & Intent
    private var purchaseId : String? = null
    /**
     * Not used here except to pass it to getPurchaseInfo and forward it to the review screen.
     */
    private  var isFromSavedAddressActivity: Boolean = false
    private var areBothAddressesSame : Boolean = false
    private var shippingAddress:Address? = null
    private var billingAddress :Address? = null
    private var countryList = ArrayList<Country>()

    //purchasePreview
    private var albumPrintDesc:String?= null
    private var albumPricingList:ArrayList<AlbumPDFPricing>?= null
    private var albumType:String?= null
    private var albumPercentage:Int?= null

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()


    /**
     * Scoped to this activity and created on first access, which is the first Next click that has
     * a selection.
     */
    private val userViewModel : UserProfileViewModel by lazy {
        ViewModelProviders.of(this)[UserProfileViewModel::class.java]
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_shipping_method)

        setToolbarOptions()
        
        getBundleData()

        prepareAndInsertData()

        btnNextShippingMethod.setOnClickListener(object : View.OnClickListener {
            // Kept per listener instance, so the debounce covers only this button.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // mis-clicking prevention, using threshold of 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }

                // The request is attempted only when a network is reported; otherwise the user
                // sees a connection-lost alert and nothing else happens.
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    getPurchasePreviewDetails()
                }else {
                    showAlert(this@ChooseShippingMethodActivity,getString(R.string.connect_lost_message),getString(R.string.ok_title),getString(R.string.connection_lost),null,null)
                }
                // Updated after both branches, so an offline click also starts the 600 ms window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }


    /**
     * Configures the shared toolbar views from the base layout: a back arrow that finishes this
     * activity, the title, and the other toolbar controls hidden.
     */
    private fun setToolbarOptions() {
        back_arrow.visibleView()
        back_arrow.setOnClickListener {
            finish()
        }
        mypanini.goneView()
        rightOption.invisibleView()
        toolbarTitle.visibleView()
        toolbarTitle.text = getString(R.string.title_shipping_method)
        searchImageview.invisibleView()
        shadowView.visibleView()
        promoCodeImageView.invisibleView()
    }

    /**
     * album_image, album_name, shippingMethods, both addresses and countryList must be present,
     * because the non-null casts and !! throw when an extra is missing.
     */
    private fun getBundleData(){
        albumId = intent.getIntExtra("album_id",-1)
        albumThumbnail = intent.getStringExtra("album_image")!!
        albumName = intent.getStringExtra("album_name")!!
        albumPageCount = intent.getIntExtra("pages",0)

        purchaseId = intent.getStringExtra("purchaseID")
        shippingMethodsResponse = intent.getSerializableExtra("shippingMethods") as ShippingMethodsResponse
        shippingAddress = intent.getSerializableExtra("shipping_address") as Address
        billingAddress = intent.getSerializableExtra("billing_address") as Address
        isFromSavedAddressActivity = intent.getBooleanExtra("isFromSavedAddressActivity",false)
        areBothAddressesSame = intent.getBooleanExtra("areBothAddressesSame",false)
        countryList = intent.getSerializableExtra("countryList") as ArrayList<Country>

        //For Previewpdf
         albumPrintDesc = intent.getStringExtra("album_print_desc")
         // Cast to a nullable type, so a missing pricing list is allowed and forwarded as null.
         albumPricingList = intent.getSerializableExtra("albumPricingList") as ArrayList<AlbumPDFPricing>?
         albumType = intent.getStringExtra("AlbumType")
         // getIntExtra with a default never returns null, so albumPercentage is 0 rather than null
         // when the extra is absent.
         albumPercentage = intent.getIntExtra("AlbumPercentage",0)

    }


    /**
     * If shippingMethods is null, the list stays empty and no alert is shown; only an empty,
     * non-null list triggers the alert. Example: methods A/ground, A/express, B/ground become
     * [Header A, ground, express, Header B, ground] at positions 0 to 4.
     */
    private fun prepareAndInsertData() {
        shippingMethodsResponse?.shippingMethods?.let {
            if(it.isNotEmpty()) {
                it.forEach {method->
                    if(shippingMethodsHashMap.containsKey(method?.carrierCode)){
                        shippingMethodArray.add(ShippingMethodContent(false,method?.methodTitle!!,method.baseAmount!!.toString(),
                            method.carrierCode,
                            method.methodCode,
                            method.carrierTitle,
                            method.methodTitle,
                            method.amount,
                            method.baseAmount,
                            method.available,
                            method.errorMessage,
                            method.priceExclTax,
                            method.priceInclTax,
                            method.currencySymbol,))
                    }else{
                        // The first method of a new carrier gets a header with its carrierTitle,
                        // then its own content row.
                        shippingMethodArray.add(ShippingMethodHeader(method!!.carrierTitle!!))
                        shippingMethodArray.add(ShippingMethodContent(false,method.methodTitle!!,method.baseAmount!!.toString(),
                            method.carrierCode,
                            method.methodCode,
                            method.carrierTitle,
                            method.methodTitle,
                            method.amount,
                            method.baseAmount,
                            method.available,
                            method.errorMessage,
                            method.priceExclTax,
                            method.priceInclTax,
                            method.currencySymbol))
                        // Recorded after both rows are added, so the next method with this carrier
                        // code skips the header.
                        putShippingMethodIntoMap(method)
                    }
                }

                //Initialise RV after inserting list
                
                shippingMethodTypesRV.layoutManager = LinearLayoutManager(this)
                // The content argument is ignored and the position is used. Clicking the row that
                // is already selected does nothing.
                adapter = ShippingMethodListAdapter(shippingMethodArray) {_,clickedPosition->
                    if(selectedIndex != clickedPosition){
                        selectAMethod(clickedPosition)
                    }
                }
                shippingMethodTypesRV.adapter = adapter
                // A size of 2 means exactly one header and one method, so that only method at
                // index 1 is preselected.
                if(shippingMethodArray.size == 2 ){
                    selectAMethod(1)
                }
                adapter?.notifyDataSetChanged()

            }else{
                // The activity closes only if the alert callback reports true.
                showAlert(this,getString(R.string.alert_no_shipping_methods),getString(R.string.ok_title)){result ->
                    if(result){finish()}
                }
            }
        }
    }
    /**
     * The new row is marked selected before the old one is cleared. selectedIndex is updated last,
     * so the previous index can still be read. Callers never pass the current selectedIndex, so
     * the new row's flag is never cleared straight after being set.
     */
    private fun selectAMethod(index:Int){
        (shippingMethodArray[index] as ShippingMethodContent).isSelected = true
        if(selectedIndex != -1 ){
            (shippingMethodArray[selectedIndex] as ShippingMethodContent).isSelected = false
        }

        adapter?.notifyDataSetChanged()
        selectedIndex = index
    }

    private fun putShippingMethodIntoMap(shippingMethod : ShippingMethod){
        // Precondition: carrierCode must be non-null or this throws. The same value was used for
        // the containsKey lookup.
        shippingMethodsHashMap[shippingMethod.carrierCode!!] = 1
    }


    /**
     * Sends the selected row's carrier and method codes with both addresses; purchaseId and both
     * addresses must be non-null here.
     */
    fun getPurchasePreviewDetails() {
        if (selectedIndex != -1) {
            var selectedShippingMethodContent = (shippingMethodArray[selectedIndex] as ShippingMethodContent)
            userViewModel.getPurchaseInfo(albumId,purchaseId!!,
                                    selectedShippingMethodContent.carrierCode!!,
                                    selectedShippingMethodContent.methodCode!!,
                                    shippingAddress!!,
                                    billingAddress!!,
                                    isFromSavedAddressActivity)
                .observe(this, ResourceObserver.getObserver {
                    // The progress dialog is shown while loading and dismissed on success or
                    // failure.
                    onLoading {
                        progressDialogHelper.showProgressDialog(this@ChooseShippingMethodActivity,"")
                    }
                    onSuccess { data, msg ->
                        progressDialogHelper.dismissProgressDialog()
                        // A success with no data is treated as an error, and msg is shown, which
                        // then must be non-null.
                        if (data != null) {
                            openPurchasePreviewActivity(data)
                        }else {
                            showAlert(this@ChooseShippingMethodActivity,msg!!,getString(R.string.ok_title))
                        }
                    }
                    onFailure { data, msg ->
                        progressDialogHelper.dismissProgressDialog()
                        // On failure, the data value is shown as the alert message.
                        showAlert(this@ChooseShippingMethodActivity,data!!,getString(R.string.ok_title))
                    }
                })
        }
        else{
            toast("Please select at least one Shipping Method to continue")
        }
    }

    /**
     * Re-sends the same extra keys this activity received, adding the selected method row and the
     * fetched purchase info. selectedIndex is still valid because this runs only after a selected
     * request succeeds.
     */
    fun openPurchasePreviewActivity(purchaseInfoResponse: PurchaseInfoResponse) {
        val selectedShippingMethodContent = (shippingMethodArray[selectedIndex] as ShippingMethodContent)
        val intent = Intent(this, PurchaseReviewActivity::class.java)
        intent.putExtra("album_id",albumId)
        intent.putExtra("album_image",albumThumbnail)
        intent.putExtra("album_name",albumName)
        intent.putExtra("pages",albumPageCount)
        intent.putExtra("purchaseID",purchaseId)
        intent.putExtra("shipping_address",shippingAddress!!)
        intent.putExtra("billing_address", billingAddress!!)
        intent.putExtra("selectedShippingMethod",selectedShippingMethodContent)
        intent.putExtra("purchaseInfo",purchaseInfoResponse)
        intent.putExtra("isFromSavedAddressActivity",isFromSavedAddressActivity)
        intent.putExtra("areBothAddressesSame",areBothAddressesSame)
        intent.putExtra("countryList",countryList)
        intent.putExtra("album_print_desc",albumPrintDesc)
        intent.putExtra("albumPricingList",albumPricingList)
        intent.putExtra("AlbumType",albumType)
        intent.putExtra("AlbumPercentage",albumPercentage)
        // The review screen's result comes back to onActivityResult under this request code.
        startActivityForResult(intent,AppConstants.REQUEST_CODE_EDIT_ACTION)   }


    //  ******************************************* ShippingMethod AdapterClass ***********************************************
    class ShippingMethodListAdapter(
        private val shippingMethodArrayList : ArrayList<ShippingMethodTypes>,
        private val clickListener: (content : ShippingMethodContent, clickedPosition : Int) -> Unit
    ) : RecyclerView.Adapter<ShippingMethodListViewHolder>() {

        /**
         * View-type ids returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        companion object {
            const val TYPE_HEADER = 1
            const val TYPE_CONTENT = 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingMethodListViewHolder {
            return if (viewType == TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shipping_method_header, parent, false)
                ShippingMethodListViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shipping_method_content, parent, false)
                ShippingMethodListViewHolder(view)
            }
        }

        override fun getItemCount(): Int {
            return shippingMethodArrayList.size
        }

        override fun onBindViewHolder(holder: ShippingMethodListViewHolder, position: Int) {
            // Each row matches exactly one of the two checks, so only one bind method runs per
            // row.
            if (getItemViewType(position) == TYPE_HEADER){
                holder.bindHeader(shippingMethodArrayList[position] as ShippingMethodHeader)
            }
            if (getItemViewType(position) == TYPE_CONTENT){
                holder.bindContent(shippingMethodArrayList[position] as ShippingMethodContent, position, clickListener)
            }
        }

        /**
         * Any itemType other than HEADER_LAYOUT is treated as content.
         */
        override fun getItemViewType(position: Int): Int {
            return if (shippingMethodArrayList[position].itemType == ItemType.HEADER_LAYOUT) {
                TYPE_HEADER
            } else TYPE_CONTENT
        }

    }


    /**
     * Shared by both row layouts; the caller picks bindHeader or bindContent from the view type.
     */
    class ShippingMethodListViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Shows the carrier name, and the listener is removed so a recycled content
         * view cannot keep a click handler that points at a header position.
         */
        fun bindHeader(header : ShippingMethodHeader){
            itemView.shippingMethodHeaderTV.text = header.headerTitle
            itemView.setOnClickListener(null)
        }

        fun bindContent(content : ShippingMethodContent,position : Int,
                        clickListener: (content : ShippingMethodContent, clickedPosition : Int) -> Unit
        ) {
            // The radio button ignores touches, so the whole row is the only way to select. Its
            // checked state just mirrors isSelected on each bind.
            itemView.shippingMethodTypeRB.isClickable = false
            itemView.shippingMethodTypeRB.isChecked = content.isSelected
            itemView.shippingMethodTypeTV.text = content.typeName
            // Shows the currency symbol, a space, then the base amount string built in
            // prepareAndInsertData.
            itemView.shippingCostTV.text = content.currecySymbol.toString() + " " +content.shippingCost
            // The position is captured at bind time. selectAMethod refreshes the whole list with
            // notifyDataSetChanged, so rows are rebound with current positions.
            itemView.setOnClickListener{ clickListener(content,position) }
        }

    }

    /**
     * Only an OK result carrying one of the four listed edit actions is passed back to the caller,
     * and this activity finishes. Any other result leaves this screen open with its selection
     * kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode ==  AppConstants.REQUEST_CODE_EDIT_ACTION && resultCode == Activity.RESULT_OK && data != null) {
            val fromActivity = data.getStringExtra("BUNDLE_EDIT_ACTION")
            when (fromActivity) {
                "BUNDLE_VAL_ALBUM_PREVIEW" , "BUNDLE_VAL_ADD_ADDRESS",
                "BUNDLE_VAL_SAVED_ADDRESS",
                "BUNDLE_VAL_BILLING_ADDRESS"
                    -> {
                        setResult(Activity.RESULT_OK,data)
                        finish()
                }
            }
        }
    }

    /**
     * Read through each row's itemType to decide between the header and content layouts.
     */
    enum class ItemType {
        HEADER_LAYOUT,
        CONTENT_LAYOUT
    }

}
