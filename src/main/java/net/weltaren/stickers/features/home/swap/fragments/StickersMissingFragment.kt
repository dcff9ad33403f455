/*
 * Shows an album's stickers in a two-row horizontal grid, lets the user select some, totals their
 * coin prices and buys them in one request. onFragmentViewCreated reads the arguments, builds the
 * adapter, starts the first load and wires the two buttons, in that order. stickersObserver fills
 * the adapter and chooses between the list and the empty state. The adapter's selection callbacks
 * and the select-all button each recount the selected items from the adapter's list, then update
 * the total and the buy button. A successful purchase reloads the list after its alert, and the
 * balance shown in myBalTv is read back when reporting purchase events.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.microsoft.appcenter.utils.HandlerUtils
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.adapter.SelectedStickersAdapter
import net.weltaren.stickers.features.home.swap.adapter.StickersAdapter
import net.weltaren.stickers.features.home.swap.adapter.StickersMissingAdapter
import net.weltaren.stickers.features.home.swap.model.Collector
import net.weltaren.stickers.features.home.swap.model.MyStickersViewModel
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.BuyMissingCoins
import net.weltaren.stickers.utilities.upshot.PurchaseType
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotPurchaseThrough
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.createBuyMissingCoinsEvent

/**
 * Passes itself to StickersMissingAdapter as the selection listener, and also handles removals
 * reported through the SelectedStickersAdapter callback, so all selection changes come back here
 * to refresh the total and buttons.
 */
class StickersMissingFragment: BaseFragment(),
        StickersAdapter.StickerSelection,
        SelectedStickersAdapter.StickerDeSelection {

    override val upshotScreenName get() = UpshotScreenName.missingStickersScreen

    private val myStickersViewModel by lazy {
        ViewModelProviders.of(this).get(MyStickersViewModel::class.java)
    }

    private val progressDialogHelper: ProgressDialogHelping by lazy {
        ProgressDialogHelper()
    }
    private lateinit var stickersAdapter: StickersMissingAdapter

    /**
     * Keeps -1 when the arguments lack "sticker_selection_type", and that -1 is then the album id
     * sent to getMissingStickers.
     */
    var albumId = -1
    var albumName = ""
    var packMetaId = -1
    var collector: Collector = Collector()
    /**
     * Stays null until arguments are read; postBuyStatusEvent treats null and false alike and
     * reports C2C.
     */
    private var isProjectAlbum: Boolean? = null
    private var stickerSelectionType = StickerSelectionType.I_NEED
    /**
     * getStickers sets this, and the next successful result consumes it once, so a fresh load
     * scrolls back to position 0 while later pages leave the scroll position alone.
     */
    private var scrollToFirstOnLoad = false

    private val userProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_missing_stickers,container,false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {

        // Must run before the adapter is built, because the adapter is constructed with
        // stickerSelectionType; otherwise it would get the I_NEED default.
        getBundleData()

        setUpStickersRecyclerViewAndAdapter()

        // getStickers calls resetAdapter on the lateinit stickersAdapter, so it can only run after
        // the adapter setup above.
        getStickers()

        requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // ignore repeated taps within 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 600L) return
                // The button's own label acts as the toggle state: if it reads un_select_all,
                // everything is currently selected and this tap clears it.
                if (requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text == getString(R.string.un_select_all)) {
                    requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text = getString(R.string.select_all)
                    stickersAdapter.deSelectAll()
                    requireView().findViewById<CustomFontButton>(R.id.buyButton).goneView()
                } else {
                    requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text = getString(R.string.un_select_all)
                    stickersAdapter.selectAll()
                    requireView().findViewById<CustomFontButton>(R.id.buyButton).visibleView()
                }
                // The total is recomputed from scratch rather than adjusted. Null items and null
                // prices count as 0, so selected prices 5, null and 12 give 17.
                val selectedStickers = stickersAdapter.arrayList.filter { it?.isSelected == true }
                val totalCoins = selectedStickers.sumOf { it?.price?:0 }
                requireView().findViewById<CustomFontTextview>(R.id.coinsTopay).text = totalCoins.toString()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        requireView().findViewById<CustomFontButton>(R.id.buyButton).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // ignore repeated taps within 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 600L) return
                val selectedStickers = stickersAdapter.arrayList.filter { it?.isSelected == true }
                // An empty selection sends no request and fires no analytics event.
                if (selectedStickers.isNotEmpty()){
                    val totalCoins = selectedStickers.sumOf { it?.price?:0 }
                    buyMissingStickers(selectedStickers,totalCoins)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        getUserProfile()
    }

    /**
     * One observer instance serves every stickers load. It receives each getMissingStickers
     * result, and stays attached to the LiveData observed by getStickers.
     */
    private val stickersObserver = ResourceObserver.getObserver<ArrayList<MySticker>> {

        onSuccess { data, message ->

            val scrollToFirst = scrollToFirstOnLoad
            scrollToFirstOnLoad = false

            // Paging is only set up for I_NEED. Existing scroll listeners are cleared first so
            // that repeated successes do not stack several load-more listeners on the same
            // RecyclerView.
            if (stickerSelectionType == StickerSelectionType.I_NEED) {
                requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView)
                        .clearOnScrollListeners()
                stickersAdapter.setUpLoadMoreListener(
                        requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView),
                        loadMoreListener
                )
            }

            progressDialogHelper.dismissProgressDialog()
            // addDataItems reports through the callback whether the list has items to show or
            // should show the empty state.
            stickersAdapter.addDataItems(data, ListVisibleCallback.get {
                onShowList {
                    requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
                    requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView).visibleView()
                    requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).visibleView()
                    // The refresh is posted to the UI thread, and the scroll to the first item
                    // runs only after notifyDataSetChanged inside the same block.
                    HandlerUtils.runOnUiThread {
                        stickersAdapter.notifyDataSetChanged()
                        if (scrollToFirst)
                            requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView)
                                .scrollToPosition(0)
                    }
                }

                onShowEmptyState {
                    requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView).goneView()
                    requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).goneView()
                    requireView().findViewById<CustomFontButton>(R.id.buyButton).goneView()
                    requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
                    // The group is hidden only here; the onShowList branch does not make it
                    // visible again.
                    requireView().findViewById<Group>(R.id.group).goneView()
                }

            })

        }

        onFailure { error, _ ->
            progressDialogHelper.dismissProgressDialog()
            // A failure with a null error only dismisses the dialog and shows no alert.
            error?.let {
                requireActivity().showAlert(it, getString(R.string.ok_title))
            }
        }

    }

    /**
     * Builds the body {"attributes":{"stickers":[{"sticker_meta_id":…,"price":…},…]}} with one
     * entry per selected sticker, in adapter order, and sends it together with packMetaId.
     */
    private fun buyMissingStickers(selectedStickers: List<MySticker?>,totalCoins: Int) {
        val activity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {

            progressDialogHelper.showProgressDialog(requireContext(),"")

            val attributes = JsonObject()
            val stickersArray = JsonArray()

            selectedStickers.forEach { sticker ->
                val child = JsonObject()
                child.addProperty("sticker_meta_id",sticker?.stickerMetaId)
                child.addProperty("price",sticker?.price)
                stickersArray.add(child)
            }

            attributes.add("stickers",stickersArray)
            val body = JsonObject()
            body.add("attributes",attributes)

            // Observed with the fragment as lifecycle owner, so the callbacks below stop once the
            // fragment is destroyed.
            myStickersViewModel.buyMissingStickers(body,packMetaId).observe(this, ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showProgressDialog(requireContext(),getString(R.string.please_wait))
                }
                onSuccess { _, message ->
                    progressDialogHelper.dismissProgressDialog()
                    // The event count is the number of JSON entries built, which equals the size
                    // of selectedStickers.
                    postBuyStatusEvent(BuyMissingCoins.Success,totalCoins,stickersArray.size())
                    // The list is reloaded only when the server returns a message and the alert
                    // callback reports true. A success with a null message leaves the list and its
                    // selections as they were.
                    message?.let {
                        requireActivity().showAlert(it, getString(R.string.ok_title)) { isDelayedTaskProcessed ->
                            if (isDelayedTaskProcessed)
                                getStickers()
                        }
                    }
                }
                onFailure { error, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    postBuyStatusEvent(BuyMissingCoins.Failure,totalCoins,stickersArray.size())
                    error?.let {
                        requireActivity().showAlert(it, getString(R.string.ok_title))
                    }
                }
            })

        } else {
            // Offline: no request is made and the current selection is kept.
            activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Reports a purchase attempt to analytics. totalCoins is sent both as a Float and as an Int.
     * The balance is parsed from the myBalTv text, so text that isn't an integer counts as 0. For
     * example, "null" (written when the profile data is null) or an empty label before the profile
     * loads both give 0.
     */
    private fun postBuyStatusEvent(
        status: BuyMissingCoins,
        totalCoins: Int,
        size: Int,
    ) {
        createBuyMissingCoinsEvent(
            totalCoins.toFloat(),
            totalCoins,
            albumId,
            UpshotPurchaseThrough.AlbumPreview,
            PurchaseType.Buy,
            if (isProjectAlbum==true)
                UpshotAlbumType.B2C else UpshotAlbumType.C2C,
            size,
            requireView().findViewById<CustomFontTextview>(R.id.myBalTv).text.toString().toIntOrNull() ?: 0,
            status.name,
            albumName
        )
    }

    private fun getBundleData() {
        arguments?.let {
            // The other four values are read only when this key is present. For missing keys,
            // getInt returns 0 and getBoolean returns false.
            if (it.containsKey("sticker_selection_type")) {
                // The stored value must be a StickerSelectionType, or this cast throws.
                stickerSelectionType = it.getSerializable("sticker_selection_type") as StickerSelectionType
                albumId = it.getInt("album_id")
                // The string template turns a missing album_name into the text "null".
                albumName = "${it.getString("album_name")}"
                packMetaId = it.getInt("PACK_META_ID")
                isProjectAlbum = it.getBoolean("isProjectAlbum")
            }
        }
    }



    /**
     * Starts a fresh load. It clears the adapter and resets the coin total to "0", then marks the
     * next result to scroll to the top, and also refreshes the user's balance.
     */
    private  fun getStickers() {
        val activity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            stickersAdapter.resetAdapter()
            requireView().findViewById<CustomFontTextview>(R.id.coinsTopay).text = "0"
            progressDialogHelper.showProgressDialog(requireContext(),getString(R.string.loading_data))
            scrollToFirstOnLoad = true
            myStickersViewModel.getMissingStickers(albumId, stickerSelectionType)
                    .observe(this, stickersObserver)
            getUserProfile()
        } else {
            activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Called by the adapter's paging only in I_NEED mode, because stickersObserver attaches this
     * listener after each I_NEED success.
     */
    private val loadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            val activity = requireActivity()
            if (StickersApplication.mApplication.isNetworkAvailable())
                myStickersViewModel.loadMore()
            else
                activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                        activity.getString(R.string.connection_lost), null, null)
        }
    }

    private fun setUpStickersRecyclerViewAndAdapter() {
        // Two rows laid out horizontally, so the grid scrolls sideways and fills columns of two
        // items.
        requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView).layoutManager = GridLayoutManager(requireActivity(), 2, GridLayoutManager.HORIZONTAL, false)
        // The third argument is true only for I_OFFER.
        stickersAdapter = StickersMissingAdapter(this,
                stickerSelectionType,
            stickerSelectionType == StickerSelectionType.I_OFFER)
        requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView).adapter = stickersAdapter
        // Durations are in milliseconds: adds and removes take 100 ms, and changes take 200 ms.
        requireView().findViewById<RecyclerView>(R.id.stickersRecyclerView).itemAnimator = SlideInRightAnimator(LinearInterpolator()).apply {
            addDuration = 100
            removeDuration = 100
            changeDuration = 200
        }
    }

    /**
     * Called by the adapter after an item's selected flag changes. When every item is selected
     * (for example 4 of 4), the select-all label switches to un_select_all so the next tap clears
     * the selection.
     */
    override fun selectSticker(mySticker: MySticker) {
        val selectedStickers = stickersAdapter.arrayList.filter { it?.isSelected == true }
        val totalCoins = selectedStickers.sumOf {it?.price?:0}
        requireView().findViewById<CustomFontTextview>(R.id.coinsTopay).text = totalCoins.toString()
        if (selectedStickers.size == stickersAdapter.arrayList.size) {
            requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text = getString(R.string.un_select_all)
        }
        if (selectedStickers.isNotEmpty()){
            requireView().findViewById<CustomFontButton>(R.id.buyButton).visibleView()
        }else{
            requireView().findViewById<CustomFontButton>(R.id.buyButton).goneView()
        }

    }

    /**
     * The label is always reset to select_all, because at least the deselected item is now
     * unselected.
     */
    override fun deselectSticker(mySticker: MySticker) {
        val selectedStickers = stickersAdapter.arrayList.filter { it?.isSelected == true }
        val totalCoins = selectedStickers.sumOf { it?.price?:0 }
        requireView().findViewById<CustomFontTextview>(R.id.coinsTopay).text = totalCoins.toString()
        requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text = getString(R.string.select_all)

        if (selectedStickers.isNotEmpty()){
            requireView().findViewById<CustomFontButton>(R.id.buyButton).visibleView()
        }else{
            requireView().findViewById<CustomFontButton>(R.id.buyButton).goneView()
        }
    }

    /**
     * Only updates the label; the total and the buy button are left to the select/deselect
     * callbacks.
     */
    override fun onMaxSelected() {
        requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text = getString(R.string.un_select_all)
    }

    /**
     * Clears the sticker in the main adapter first, so that the recount below no longer includes
     * it.
     */
    override fun onStickerRemoved(mySticker: MySticker) {
        stickersAdapter.removeSelection(mySticker)
        val selectedStickers = stickersAdapter.arrayList.filter { it?.isSelected == true }
        val totalCoins = selectedStickers.sumOf {it?.price?:0}
        requireView().findViewById<CustomFontTextview>(R.id.coinsTopay).text = totalCoins.toString()

        if (selectedStickers.size == stickersAdapter.arrayList.size) {
            requireView().findViewById<CustomFontButton>(R.id.selectAllStickers).text = getString(R.string.un_select_all)
        }
        if (selectedStickers.isNotEmpty()){
            requireView().findViewById<CustomFontButton>(R.id.buyButton).visibleView()
        }else{
            requireView().findViewById<CustomFontButton>(R.id.buyButton).goneView()
        }
    }


    /**
     * Fetches the profile to show the coin balance. Null data is written as the text "null", which
     * postBuyStatusEvent later reads as 0.
     */
    private fun getUserProfile() {
        val activity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            progressDialogHelper.showProgressDialog(requireActivity(),getString(R.string.please_wait))
            userProfileViewModel.getUserProfileDetails().observe(this, ResourceObserver.getObserver {
                onSuccess { data, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    requireView().findViewById<CustomFontTextview>(R.id.myBalTv).text = data?.coins.toString()
                }
                onFailure { error, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    error?.let {
                        requireActivity().showAlert(it, getString(R.string.ok_title))
                    }
                }
            })

        } else {
            activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }
}
