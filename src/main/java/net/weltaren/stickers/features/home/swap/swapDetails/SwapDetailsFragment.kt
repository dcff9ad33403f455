/*
 * Shows one swap request and lets the user act on it. The swap id comes from the fragment
 * arguments, the swap is loaded through SwapViewModel, and the result fills the labels, buttons,
 * countdown and two horizontal sticker lists. What is shown depends on whether the user received
 * the swap (isGot) or sent it. Accept, reject and cancel each start a view-model request and
 * observe it with a shared observer, which shows progress, logs a status event, calls
 * swapDetailsClickListener and broadcasts refresh tags. The host must set swapDetailsClickListener
 * before any action succeeds, and the adapters must exist before load results arrive.
 */
package net.weltaren.stickers.features.home.swap.swapDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.home.swap.model.SwapDetails
import net.weltaren.stickers.features.home.swap.model.SwapDetailsData
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.utilities.SystemTimeChangeLiveData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.getString
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotSwapStatus
import net.weltaren.stickers.utilities.upshot.createSwapStatusEvent
import net.weltaren.stickers.features.base.lifecycleActivity

class SwapDetailsFragment : BaseFragment() {

    /**
     * Created lazily on first use and scoped to this fragment, so the initial load, clock-change
     * reloads and all three actions share one view model instance.
     */
    private val swapViewModel by lazy {
        ViewModelProviders.of(this).get(SwapViewModel::class.java)
    }

    /**
     * Implemented by the host. Each method is called only after the server reports that the
     * matching action succeeded, and it receives the swap loaded on this screen.
     */
    interface SwapDetailsClickListener {
        fun onRejectClick(swapDetails: SwapDetails)
        fun onAcceptClick(swapDetails: SwapDetails)
        fun onCancelRequestClick(swapDetails: SwapDetails)
    }

    /**
     * Must be assigned from outside before an accept, reject or cancel request succeeds. Otherwise
     * the success branch throws UninitializedPropertyAccessException.
     */
    lateinit var swapDetailsClickListener: SwapDetailsClickListener

    lateinit var mode: APIConstants.SwapType
    /**
     * One helper shows and dismisses the progress dialog for both the initial load and the action
     * requests.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Stays -1 only when there are no arguments. With arguments but no "swap_id" key,
     * Bundle.getLong returns 0.
     */
    private var swapId: Long = -1
    /**
     * Overwritten with the response time on every successful load.
     */
    internal var systemTime = 0L

    /**
     * Created at most once, through the isInitialized guards in the setup methods, so the same
     * adapter instances are reattached when the view is recreated.
     */
    lateinit internal var swapStickerAdapter: SwapStickerAdapter
    lateinit internal var swapStickerAdapter2: SwapStickerAdapter
    /**
     * Set only by a successful load. setUIBasedOnMode checks that it is initialized, but
     * setDataToRecycler, the action observers and postSwapStatusEvent read it without that check.
     */
    internal lateinit var swap: SwapDetails

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_swap_details, container, false)
    }

    override fun onResume() {
        super.onResume()

    }

    fun getBundleData() {
        arguments?.let { bundle ->
            swapId = bundle.getLong("swap_id")
        }
    }

    /**
     * Order matters: the id must be read before loading, and both adapters must be attached before
     * getSwapDetails can deliver data to setDataToRecycler.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        getBundleData()
        initListeners()
        setUpRecyclerView1AndAdapter()
        setUpRecyclerView2AndAdapter()

        getSwapDetails()

        // Reload the swap when the device clock changes
        SystemTimeChangeLiveData.observe(this, Observer {
            getSwapDetails()
        })
    }


    /**
     * Loading shows the dialog. Success stores the server time and swap, then updates the UI
     * before filling the lists; the !! calls throw if time or swap is null. Failure shows the
     * error with an OK button whose completion presses back to leave the screen. A null error
     * shows nothing, and the screen stays open with the dialog dismissed.
     */
    private fun getSwapDetails() {
        swapViewModel.getSwapDetails(swapId).observe(this, ResourceObserver.getObserver<SwapDetailsData> {
            onLoading {
                progressDialogHelper.showLoadingDialog(requireContext())
            }
            onSuccess { data, message ->
                progressDialogHelper.dismissProgressDialog()
                data?.let {
                    systemTime = data.time!!
                    swap = data.swap!!
                    setUIBasedOnMode()
                    setDataToRecycler()
                }
            }
            onFailure { error, code ->
                progressDialogHelper.dismissProgressDialog()
                error?.let {
                    requireActivity().showAlert(it, getString(R.string.ok_title), completion = {
                        lifecycleActivity?.onBackPressed()
                    })
                }
            }
        })
    }

    internal fun setDataToRecycler()
    {
        if (swap.isGot!!)
        {
            swapStickerAdapter.addData(swap.offered!!)
            swapStickerAdapter2.addData(swap.need!!)

        }
        else
        {
            swapStickerAdapter.addData(swap.need!!)
            swapStickerAdapter2.addData(swap.offered!!)

        }
    }

    override val upshotScreenName: UpshotScreenName
        get() = UpshotScreenName.SwapDetailsScreen

    /**
     * Accept and reject check connectivity through the application context before calling the view
     * model, and show a connection-lost alert otherwise. Each click observes a fresh LiveData from
     * the view model with the shared observer field, so repeated taps each register their own
     * observation.
     */
    private fun initListeners()
    {
        (requireView().findViewById<CustomFontButton>(R.id.acceptButton)).setOnClickListener({

            val activity = requireActivity()

            if(isNetworkAvailable(StickersApplication.mApplication)) {
                swapViewModel.acceptRequest(swapId).run {
                    this.observe(this@SwapDetailsFragment,acceptObserver)
                }
            }else{
                activity.showAlert(activity.getString(R.string.connect_lost_message),activity.getString(R.string.ok_title),activity.getString(R.string.connection_lost),null,null)
            }
        })

        (requireView().findViewById<CustomFontButton>(R.id.rejectButton)).setOnClickListener({
            val activity = requireActivity()
            if(isNetworkAvailable(StickersApplication.mApplication)) {
                swapViewModel.rejectRequest(swapId).run {
                    this.observe(this@SwapDetailsFragment,rejectObserver)
                }
            }else{
                activity.showAlert(activity.getString(R.string.connect_lost_message),activity.getString(R.string.ok_title),activity.getString(R.string.connection_lost),null,null)
            }
        })

        (requireView().findViewById<CustomFontButton>(R.id.cancelButton)).setOnClickListener({

            val activity = requireActivity()
            // Cancel first asks for confirmation. Only a positive answer (isClicked true) goes on
            // to the connectivity check and the request.
            activity.showAlert(getString(R.string.cancel_swap_request_msg),getString(R.string.title_yes),getString(R.string.swapsoffered_label_cancelrequest),getString(R.string.title_no), { isClicked->
                if (isClicked) {
                    val activity = requireActivity()
                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        swapViewModel.cancelRequest(swapId).run {
                            this.observe(this@SwapDetailsFragment, cancelObserver)
                        }
                    } else {
                        activity.showAlert(activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null)
                    }
                }
            })
        })
    }

    /**
     * Field initialized with the fragment and reused on every cancel tap. LOADING shows progress.
     * SUCCESS dismisses it, logs CANCELLED, notifies the listener and broadcasts SWAP_IOFFERED and
     * HOME, since cancel applies to swaps the user sent. ERROR shows the server message, and shows
     * nothing when the message is null.
     */
    val cancelObserver = object : Observer<Resource<Unit>> {
        override fun onChanged(it: Resource<Unit>?) {
            it?.let {
                when (it.status) {
                    Status.LOADING -> {
                        progressDialogHelper.showProgressDialog(requireContext(),getString(R.string.loading_data))
                    }
                    Status.SUCCESS -> {
                        progressDialogHelper.dismissProgressDialog()
                        postSwapStatusEvent(UpshotSwapStatus.CANCELLED)
                        swapDetailsClickListener.onCancelRequestClick(swap)
                        sendRefreshBroadCast(RefreshTags.SWAP_IOFFERED, RefreshTags.HOME)
                    }
                    Status.ERROR -> {
                        progressDialogHelper.dismissProgressDialog()
                        it.message?.let {
                            requireActivity().showAlert(it, getString(R.string.ok_title))
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as cancelObserver but logs REJECTED and refreshes SWAP_IGOT and HOME, because
     * reject is offered only on received swaps.
     */
    private val rejectObserver = object : Observer<Resource<Unit>> {
        override fun onChanged(it: Resource<Unit>?) {
            it?.let {
                when (it.status) {
                    Status.LOADING -> {
                        progressDialogHelper.showProgressDialog(requireContext(),getString(R.string.loading_data))
                    }
                    Status.SUCCESS -> {
                        progressDialogHelper.dismissProgressDialog()
                        postSwapStatusEvent(UpshotSwapStatus.REJECTED)
                        swapDetailsClickListener.onRejectClick(swap)
                        sendRefreshBroadCast(RefreshTags.SWAP_IGOT, RefreshTags.HOME)
                    }
                    Status.ERROR -> {
                        progressDialogHelper.dismissProgressDialog()
                        it.message?.let {
                            requireActivity().showAlert(it, getString(R.string.ok_title))
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow again, logging ACCEPTED and refreshing SWAP_IGOT and HOME.
     */
    private val acceptObserver = object : Observer<Resource<Unit>> {
        override fun onChanged(it: Resource<Unit>?) {
            it?.let {
                when (it.status) {
                    Status.LOADING -> {
                        progressDialogHelper.showProgressDialog(requireContext(),getString(R.string.loading_data))
                    }
                    Status.SUCCESS -> {
                        progressDialogHelper.dismissProgressDialog()
                        postSwapStatusEvent(UpshotSwapStatus.ACCEPTED)
                        swapDetailsClickListener.onAcceptClick(swap)
                        sendRefreshBroadCast(RefreshTags.SWAP_IGOT, RefreshTags.HOME)
                    }
                    Status.ERROR -> {
                        progressDialogHelper.dismissProgressDialog()
                        it.message?.let {
                            requireActivity().showAlert(it, getString(R.string.ok_title))
                        }
                    }
                }
            }
        }
    }

    /**
     * The isGot branch first decides the labels and which buttons show. The accepted, rejected and
     * inactive checks below run afterwards and override it. Example: a sent swap that is active
     * and not yet settled keeps only Cancel visible with a running countdown. The same swap once
     * rejected shows no buttons and the empty-timer text.
     */
    internal fun setUIBasedOnMode() {
        if(::swap.isInitialized) {
            (requireView().findViewById<ConstraintLayout>(R.id.rootCl)).visibleView()
            (requireView().findViewById<CustomFontTextview>(R.id.albumName)).text = swap.albumName
            if (swap.isGot!!) {
                (requireView().findViewById<CustomFontTextview>(R.id.textLabel1)).text = getString(R.string.swapsoffered_label_offered)
                (requireView().findViewById<CustomFontTextview>(R.id.textLabel2)).text = getString(R.string.swapsreceived_i_give_label_title_igive)
                (requireView().findViewById<CustomFontButton>(R.id.acceptButton)).visibleView()
                (requireView().findViewById<CustomFontButton>(R.id.rejectButton)).visibleView()
                (requireView().findViewById<CustomFontButton>(R.id.cancelButton)).invisibleView()
            } else if (!swap.isGot!!) {
                (requireView().findViewById<CustomFontTextview>(R.id.textLabel1)).text = getString(R.string.swapsoffered_requested_label_irequested)
                (requireView().findViewById<CustomFontTextview>(R.id.textLabel2)).text = getString(R.string.swapsoffered_label_offered)
                (requireView().findViewById<CustomFontButton>(R.id.acceptButton)).invisibleView()
                (requireView().findViewById<CustomFontButton>(R.id.rejectButton)).invisibleView()
                (requireView().findViewById<CustomFontButton>(R.id.cancelButton)).visibleView()
            }

            // Any settled or expired swap loses all three action buttons, whichever side the user
            // is on.
            if (swap.isAccepted) {
                hideViews()
            }

            if (swap.isRejected) {
                hideViews()
            }

            if (!swap.isActive) {
                hideViews()
            }

            // The countdown runs to swap.endTime. When it finishes, the text switches to the empty
            // timer and the local swap's status becomes INACTIVE, but the buttons are not
            // re-hidden until setUIBasedOnMode runs again. The clock image is made visible only
            // here; the inactive branch leaves it as the layout set it.
            if (swap.isActive) {
                (requireView().findViewById<CountdownTextView>(R.id.timerTextview)).startCountDown(endMillis = swap.endTime, onFinish = {
                    (requireView().findViewById<CountdownTextView>(R.id.timerTextview)).text = (requireView().findViewById<CountdownTextView>(R.id.timerTextview)).getString(R.string.empty_timer)
                    swap.status = APIConstants.SwapStatusType.INACTIVE.name
                })
                (requireView().findViewById<ImageView>(R.id.clockImage)).visibleView()
            } else {
                (requireView().findViewById<CountdownTextView>(R.id.timerTextview)).text = (requireView().findViewById<CountdownTextView>(R.id.timerTextview)).getString(R.string.empty_timer)
            }
        }
    }

    /**
     * Hides all three action buttons together; called for accepted, rejected or inactive swaps.
     */
    private fun hideViews() {
        (requireView().findViewById<CustomFontButton>(R.id.acceptButton)).invisibleView()
        (requireView().findViewById<CustomFontButton>(R.id.rejectButton)).invisibleView()
        (requireView().findViewById<CustomFontButton>(R.id.cancelButton)).invisibleView()
    }

    /**
     * The layout manager and item animator are rebuilt on every view creation, while the adapter
     * is built only once; its constructor flags are interpreted inside SwapStickerAdapter.
     */
    private fun setUpRecyclerView1AndAdapter() {

        (requireView().findViewById<RecyclerView>(R.id.recyclerView1)).layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        if (!::swapStickerAdapter.isInitialized)
            swapStickerAdapter = SwapStickerAdapter(true,false,true)
        (requireView().findViewById<RecyclerView>(R.id.recyclerView1)).adapter = swapStickerAdapter

        (requireView().findViewById<RecyclerView>(R.id.recyclerView1)).itemAnimator = SlideInRightAnimator(LinearOutSlowInInterpolator())

    }

    /**
     * Same setup as the first list, but with a different adapter flag set.
     */
    private fun setUpRecyclerView2AndAdapter() {

        (requireView().findViewById<RecyclerView>(R.id.recyclerView2)).layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)
        if (!::swapStickerAdapter2.isInitialized)
            swapStickerAdapter2 = SwapStickerAdapter(true,true)
        (requireView().findViewById<RecyclerView>(R.id.recyclerView2)).adapter = swapStickerAdapter2

        (requireView().findViewById<RecyclerView>(R.id.recyclerView2)).itemAnimator = SlideInRightAnimator(LinearOutSlowInInterpolator())

    }

    /**
     * Registers the fragment lifecycle with the countdown lifecycle helper on every start. The
     * only deregistration is in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }

    /**
     * Album type is B2C only when is_project_album equals 1; any other value logs C2C. The event
     * also carries the offered and needed sticker counts, and !! requires offered, need, createdBy
     * and offeredTo to be non-null. Called only from action success branches, after swap has been
     * loaded.
     */
    private fun postSwapStatusEvent(status: UpshotSwapStatus) {
        createSwapStatusEvent(
                swap.id,
                status,
                swap.albumName,
                swap.albumId,
                if (swap.is_project_album == 1) UpshotAlbumType.B2C else UpshotAlbumType.C2C,
                swap.offered!!.size,
                swap.need!!.size,
                swap.createdBy!!,
                swap.offeredTo!!)
    }

}
