/*
 * Shows the user's orders as two switchable lists, digital and physical, inside one
 * swipe-to-refresh layout. A radio group picks the visible list and sets selectedOption, which the
 * swipe listener reads to decide which list to reload. Each load checks the network, clears its
 * adapter, drops old scroll listeners and observes a view model request whose results go to
 * observer helper classes built with this fragment. The adapters are created before the radio
 * group is wired, because checking the digital button can fire the radio listener, and that
 * listener reads both adapters. The physical adapter's cancel callback leads to cancelOrderWithId.
 */
package net.weltaren.stickers.features.home.more

import android.app.Activity
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RadioGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.home.more.model.MyOrdersViewModel
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.customviews.SeparatorDecoration
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class MyOrdersFragment : BaseFragmentWithJob() {

    override val upshotScreenName = UpshotScreenName.MyOrdersScreen
    override val upshotTagName: UpshotTagNames = UpshotTagNames.MyOrdersTag

    /**
     * Created on first access and scoped to this fragment, so the same view model instance is
     * returned across configuration changes while the fragment lives.
     */
    val myOrdersViewModel: MyOrdersViewModel by lazy {
        ViewModelProviders.of(this).get(MyOrdersViewModel::class.java)
    }

    /**
     * Starts as DIGITAL to match the button checked in onFragmentViewCreated. The radio listener
     * updates it and the swipe listener reads it, so a pull reloads only the visible list.
     */
    var selectedOption: APIConstants.OrderType = APIConstants.OrderType.DIGITAL
    /**
     * Both adapters are assigned in setUpRecyclerViewAndAdapter. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myDigitalOrdersAdapter: MyDigitalOrdersAdapter
    lateinit var myPhysicalOrdersAdapter: MyPhysicalOrdersAdapter

    /**
     * When true, the next switch to the digital tab reloads even if the list already has items.
     * The radio listener clears it right after starting that load.
     */
    private var shouldRefreshDigitalOrders = false
    /**
     * Set and cleared only inside the physical branch of the radio listener.
     */
    private var shouldRefreshPhysicalOrders = false

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_orders_listing, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before setupRadioGroup and the check below, since the radio listener reads both
        // lateinit adapters.
        setUpRecyclerViewAndAdapter()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // A pull does nothing for any OrderType value other than DIGITAL and PHYSICAL.
            when (selectedOption) {
                APIConstants.OrderType.DIGITAL -> refreshDigitalOrders()
                APIConstants.OrderType.PHYSICAL -> refreshPhysicalOrders()
                else -> {
                }
            }
        }
        setupRadioGroup()
        requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).check(R.id.btnDigitalOrders)
        // Requests the first digital page. When offline, this shows the connection alert instead.
        getDigitalData()
    }

    private fun setupRadioGroup() {
        requireView().findViewById<RadioGroup>(R.id.ordersRadioGroup).setOnCheckedChangeListener { _, position ->
            when (position) {
                R.id.btnDigitalOrders -> {
                    requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).goneView()
                    requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).visibleView()
                    requireView().findViewById<CustomFontTextview>(R.id.physicalOrderEmptyMsgView).invisibleView()
                    selectedOption = APIConstants.OrderType.DIGITAL
                    // An empty adapter, as on the first visit to this tab, triggers a load.
                    // Otherwise the existing rows are kept and no request is made.
                    if (myDigitalOrdersAdapter.itemCount == 0 || shouldRefreshDigitalOrders) {
                        getDigitalData()
                        // Cleared even when getDigitalData found no network and only showed the
                        // alert.
                        shouldRefreshDigitalOrders = false
                    } else {
                        // Repeats the visibility changes above, and the list is shown as it is.
                        requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).goneView()
                        requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).visibleView()
                        requireView().findViewById<CustomFontTextview>(R.id.physicalOrderEmptyMsgView).invisibleView()
                    }
                }
                R.id.btnPhysicalOrders -> {
                    selectedOption = APIConstants.OrderType.PHYSICAL
                    // Physical orders are always reloaded when their tab is selected
                    shouldRefreshPhysicalOrders = true
                    requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).goneView()
                    requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).visibleView()
                    requireView().findViewById<CustomFontTextview>(R.id.digitalOrderEmptyMsgView).invisibleView()
                    if (myPhysicalOrdersAdapter.itemCount == 0 || shouldRefreshPhysicalOrders) {
                        getPhysicalData()
                        shouldRefreshPhysicalOrders = false
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).goneView()
                        requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).visibleView()
                        requireView().findViewById<CustomFontTextview>(R.id.digitalOrderEmptyMsgView).invisibleView()
                    }
                }
            }
        }
    }

    /**
     * Asks the view model for the next digital page. The page arrives through the observer set up
     * in getDigitalData, which appends it to the digital adapter.
     */
    val myDigitalOrdersLoadMoreListener = MyOrdersFragmentMyDigitalOrdersLoadMoreListener(this)

    /**
     * This is the physical-order counterpart of the listener above.
     */
    val myPhysicalOrdersLoadMoreListener = MyOrdersFragmentMyPhysicalOrdersLoadMoreListener(this)

    private fun setUpRecyclerViewAndAdapter() {
        // Both lists get the same vertical layout and a dashed separator 1dp thick with a 4dp
        // margin. The dash pattern draws 5px and skips 5px, a 10px cycle, so the phase of 10
        // starts the dashes at the same point as a phase of 0.
        requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).addItemDecoration(SeparatorDecoration
                .Builder(requireContext())
                .colorFromResources(R.color.deep_oak)
                .width(1f.convertDpToPixel(requireContext()))
                .setMargin(4f.convertDpToPixel(requireContext()))
                .setPathEffect(DashPathEffect(floatArrayOf(5f, 5f), 10f))
                .build())

        // Unlike the physical adapter, the digital adapter takes no callback.
        myDigitalOrdersAdapter = MyDigitalOrdersAdapter()
        requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).adapter = myDigitalOrdersAdapter
        // Rows scale in and out with accelerate-decelerate easing when items are added or removed.
        requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).itemAnimator = ScaleInAnimator(AccelerateDecelerateInterpolator())

        requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).addItemDecoration(SeparatorDecoration
                .Builder(requireContext())
                .colorFromResources(R.color.deep_oak)
                .width(1f.convertDpToPixel(requireContext()))
                .setMargin(4f.convertDpToPixel(requireContext()))
                .setPathEffect(DashPathEffect(floatArrayOf(5f, 5f), 10f))
                .build())

        // The cancel callback asks for confirmation, then cancels the order by its id.
        myPhysicalOrdersAdapter = MyPhysicalOrdersAdapter(MyOrdersFragmentSetUpRecyclerViewAndAdapterLambda(this))
        requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).adapter = myPhysicalOrdersAdapter
        requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).itemAnimator = ScaleInAnimator(AccelerateDecelerateInterpolator())
    }

    private fun refreshDigitalOrders() {
        // When online, the adapter is cleared here and again inside getDigitalData. When offline,
        // the list keeps its items, and getDigitalData only stops the spinner and shows the alert.
        if (StickersApplication.mApplication.isNetworkAvailable()) myDigitalOrdersAdapter.resetAdapter()
        getDigitalData()
    }

    /**
     * Same steps as refreshDigitalOrders, applied to the physical list.
     */
    fun refreshPhysicalOrders() {
        if (StickersApplication.mApplication.isNetworkAvailable()) myPhysicalOrdersAdapter.resetAdapter()
        getPhysicalData()
    }

    private fun getDigitalData() {
        // Fetched before the network check so both branches share it. requireActivity throws
        // IllegalStateException if the fragment is not attached.
        val activity: Activity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            // Clearing first means the page that arrives is shown in an empty list and not under
            // earlier rows.
            myDigitalOrdersAdapter.resetAdapter()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.showProgress()
            // Earlier scroll listeners are dropped before a fresh first page is requested, so no
            // load-more from a previous page runs against the cleared adapter. The success handler
            // attaches the load-more listener again.
            requireView().findViewById<RecyclerView>(R.id.myDigitalOrdersRecyclerView).clearOnScrollListeners()
            // The fragment is the lifecycle owner, so results stop arriving once it is destroyed.
            // DigitalDataObserverBlock receives this fragment so that it can reach its views and
            // adapter.
            myOrdersViewModel.getMyDigitalOrders().observe(this, ResourceObserver.getObserver(DigitalDataObserverBlock(this)))
        } else run {
            // Offline, only an alert is shown. The adapter is left untouched, and the progress
            // indicator a pull-to-refresh started is stopped.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }

    private fun getPhysicalData() {
        val activity: Activity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            // Follows getDigitalData step for step: clear the adapter, show progress, drop old
            // scroll listeners, then observe.
            myPhysicalOrdersAdapter.resetAdapter()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.showProgress()
            requireView().findViewById<RecyclerView>(R.id.myPhysicalOrdersRecyclerView).clearOnScrollListeners()
            // PhysicalDataObserverBlock gets this fragment, as the digital observer does.
            myOrdersViewModel.getMyPhysicalOrders().observe(this, ResourceObserver.getObserver(PhysicalDataObserverBlock(this)))
        } else run {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
            activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Sends the cancel request for one sales order. CancelOrderObserver receives the fragment
     * together with the id. When offline, only the connection alert is shown and no request is
     * made.
     */
    fun cancelOrderWithId(salesOrderId: Int) {
        val activity: Activity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {
            // The fragment is the lifecycle owner here as well, so a result arriving after it is
            // destroyed is not delivered.
            myOrdersViewModel.cancelOrderWithId(salesOrderId).observe(this, ResourceObserver.getObserver(CancelOrderObserver(this, salesOrderId)))
        } else {
            activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
        }
    }
}
