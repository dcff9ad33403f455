package net.weltaren.stickers.features.home.swap.fragments

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_swap.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.SwapSelectionListener
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.adapter.SwapAdapter
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.model.SwapData
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.SystemTimeChangeLiveData
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.doIfDebugBuild
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showCustomTransparentInfoDialog
import net.weltaren.stickers.utilities.helper.showGuestUserAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants.SwapStatusType
import net.weltaren.stickers.utilities.helper.constants.APIConstants.SwapType
import net.weltaren.stickers.utilities.helper.constants.APIConstants.SwapType.I_GOT
import net.weltaren.stickers.utilities.helper.constants.APIConstants.SwapType.I_OFFERED
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import java.util.Locale
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Both adapters receive this fragment as their click listener, so a row tap in either list arrives
 * at onSwapClick.
 */
class SwapFragment : BaseFragment(), SwapAdapter.SwapItemClickListener {

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.SwapTag
    }

    /**
     * The view model is scoped to this fragment through ViewModelProviders.of(this), so both tabs
     * share one instance for the fragment's lifetime.
     */
    val swapViewModel by lazy { ViewModelProviders.of(this).get(SwapViewModel::class.java) }
    /**
     * Starts as I_GOT to match the radio button that onFragmentViewCreated checks.
     */
    var selectedOption: SwapType = SwapType.I_GOT
    private lateinit var iGotAdapter: SwapAdapter
    private lateinit var iOfferedAdapter: SwapAdapter
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * These two flags are set by refreshIgot and refreshIoffered while the other tab is showing.
     * The radio listener reads them and clears them when the flagged tab is selected.
     */
    private var shouldRefreshIoffered = false
    private var shouldRefreshIgot = false
    /**
     * Holds the time value from the most recent successful load of either list.
     */
    private var systemTime: Long = 0
    /**
     * Set by the owner of this fragment. onSwapClick checks isInitialized, so taps that arrive
     * before it is set are dropped.
     */
    lateinit var swapSelectionListener: SwapSelectionListener

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_swap, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both adapters are lateinit and must exist before the swipe listener, the radio listener
        // or getIGotSwaps touch them.
        setUpIgotRecyclerViewAndAdapter()
        setUpIofferedRecyclerViewAndAdapter()
        // Set the swipe refresh listener
        swipeRefreshLayout.setOnRefreshListener {
            // A pull-to-refresh reloads only the tab that is currently selected.
            when (selectedOption) {
                I_GOT -> {
                    getIGotSwaps()
                }
                I_OFFERED -> {
                    getIOfferedSwaps()
                }
            }
        }
        // The listener must be set before the check below so that it can see the selection.
        setupRadioGroup()
        swapRadiogroup.check(com.panini.mypaninidigitalcollection.R.id.iGot)
        getIGotSwaps()
        postUpshotPageEvent(UpshotScreenName.SwapIGotScreen)

        startASwap.setOnClickListener {
            val intent = Intent(requireActivity(), SwapCreationActivity::class.java)
            // Passes the open tab to the creation screen as an extra.
            intent.putExtra("selected_option", selectedOption)
            startActivity(intent)
        }
        createFriendGroup.setOnClickListener {
            // Guest logins get an alert instead. The friends group opens only when the host
            // activity is a HomeActivity.
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                showGuestUserAlert(requireActivity())
            } else if (lifecycleActivity is HomeActivity) {
                val activity = (lifecycleActivity as HomeActivity)
                activity.loadFriendsGroup()
            }
        }

        infoIv.setOnClickListener(object : View.OnClickListener {
            // lastClickTime lives in this one listener object, so the debounce applies only to the
            // info button. Example: a tap at 1000 ms shows the dialog, a tap at 1400 ms is ignored
            // (400 < 600), and a tap at 1700 ms is handled.
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // ignore clicks within 600 milliseconds of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 600L) return
                // showing info dialog
                val msg = resources?.getString(R.string.swap_info)
                val title = resources?.getString(R.string.info)
                showCustomTransparentInfoDialog(msg!!, title!!, requireActivity()) {
                }
                // The time is stored after the dialog call, so ignored taps never move the window
                // forward.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // After a system time change, the visible tab reloads at once and the hidden one is
        // flagged to reload when it is next selected.
        SystemTimeChangeLiveData.observe(this, Observer {
            //Updating flags for refresh the Swap tab, on system time change.
            refreshIoffered()
            refreshIgot()
        })
    }

    override fun onSwapClick(swap: Swap) {
        if (::swapSelectionListener.isInitialized)
            swapSelectionListener.onSwapSelected(swap)
    }

    /**
     * Assumes the host is a HomeActivity, since it casts without a check to set the shared toolbar
     * icon and title.
     */
    override fun onResume() {
        super.onResume()
        if (FirebasePreferences.language.isNotEmpty()) {
            this.setLocale(FirebasePreferences.language)
        }
        // Builds a context for the stored language and reads every label from it, so the button
        // and tab texts follow FirebasePreferences.language even when it is empty.
        val context = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
        val resources = context?.resources
        (lifecycleActivity as HomeActivity).findViewById<ImageView>(R.id.back_arrow)
            .setImageResource(R.drawable.notification_selector)
        (lifecycleActivity as HomeActivity).findViewById<CustomFontTextview>(R.id.toolbarTitle).text =
            resources?.getString(R.string.swap_tutorial_title)
        startASwap.text = resources?.getString(R.string.start_a_swap)
        createFriendGroup.text = resources?.getString(R.string.create_friends_group)
        iGot.text = resources?.getString(R.string.swap_i_got)
        iOffered.text = resources?.getString(R.string.swapsoffered_title_ioffered)
    }

    /**
     * Replaces the locale in this fragment's Resources configuration in place, so later getString
     * calls on those resources return strings for lang.
     */
    fun setLocale(lang: String) {
        val locale = Locale(lang)
        val dm = this.resources.displayMetrics
        val conf = this.resources.configuration
        conf.locale = locale
        this.resources.updateConfiguration(conf, dm)
    }

    private fun setUpIgotRecyclerViewAndAdapter() {
        iGotRecyclerview.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        iGotAdapter = SwapAdapter(this)
        iGotRecyclerview.adapter = iGotAdapter

        // Rows slide up with an overshoot tension of 1 when items are added or removed.
        iGotRecyclerview.itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
    }

    private fun setUpIofferedRecyclerViewAndAdapter() {
        iOfferedRecyclerview.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        iOfferedAdapter = SwapAdapter(this)
        iOfferedAdapter.setUpLoadMoreListener(iOfferedRecyclerview, iOfferedLoadMoreListener)
        iOfferedRecyclerview.adapter = iOfferedAdapter

        iOfferedRecyclerview.itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
    }


    private val iGotLoadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            requireActivity().apply {
                if (StickersApplication.mApplication.isNetworkAvailable)
                    swapViewModel.loadMoreIGot()
                else {
                    showAlert(
                        this,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
            }
        }
    }

    private val iOfferedLoadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            requireActivity().apply {
                if (StickersApplication.mApplication.isNetworkAvailable) {
                    swapViewModel.loadMoreIOffered()
                } else {
                    showAlert(
                        this,
                        getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
            }
        }
    }

    private fun setupRadioGroup() {
        swapRadiogroup.setOnCheckedChangeListener { _, checkedId ->
            upshotOnPause()
            when (checkedId) {
                com.panini.mypaninidigitalcollection.R.id.iGot -> {
                    selectedOption = SwapType.I_GOT
                    if (iGotAdapter.itemCount == 0 || shouldRefreshIgot) {
                        getIGotSwaps()
                        shouldRefreshIgot = false
                    } else {
                        iOfferedRecyclerview.invisibleView()
                        iGotRecyclerview.visibleView()
                        emptyMsgView.invisibleView()
                    }
                    postUpshotPageEvent(UpshotScreenName.SwapIGotScreen)
                }
                com.panini.mypaninidigitalcollection.R.id.iOffered -> {
                    selectedOption = SwapType.I_OFFERED
                    if (iOfferedAdapter.itemCount == 0 || shouldRefreshIoffered) {
                        getIOfferedSwaps()
                        shouldRefreshIoffered = false
                    } else {
                        iGotRecyclerview.invisibleView()
                        iOfferedRecyclerview.visibleView()
                        emptyMsgView.invisibleView()
                    }
                    postUpshotPageEvent(UpshotScreenName.SwapIOfferedScreen)
                }
            }
        }
    }

    private fun getIGotSwaps() {
        // Does nothing when there is no activity. When offline, it only shows an alert, and the
        // rows already loaded stay.
        lifecycleActivity?.let { activity ->
            if (StickersApplication.mApplication.isNetworkAvailable) {
                // Clearing rows and scroll listeners first stops the old load-more listener from
                // firing during the reload. onShowList attaches it again.
                iGotAdapter.resetAdapter()
                iGotRecyclerview?.clearOnScrollListeners()
                swipeRefreshLayout?.setRefreshing(true)
                swapViewModel.getIGotSwapList().observe(this@SwapFragment, ResourceObserver.getObserver {
                    onSuccess { data, _ ->
                        data?.apply {
                            systemTime = time
                            // Read before addItems changes the count.
                            val wasEmpty = iGotAdapter.itemCount == 0
                            iGotAdapter.addItems(list, time, ListVisibleCallback.get {
                                onShowList {
                                    if (selectedOption == I_GOT) {
                                        emptyMsgView.invisibleView()
                                        iOfferedRecyclerview.invisibleView()
                                        iGotRecyclerview.visibleView()
                                    } else {
                                        iGotRecyclerview.invisibleView()
                                    }
                                    iGotAdapter.setUpLoadMoreListener(
                                        iGotRecyclerview, iGotLoadMoreListener
                                    )
                                    // Go back to the top so a refreshed list does not keep the
                                    // scroll position of the old rows; pages added later keep it.
                                    if (wasEmpty) iGotRecyclerview.smoothScrollToPosition(0)
                                }
                                onShowEmptyState {
                                    if (selectedOption == I_GOT) {
                                        iGotRecyclerview.invisibleView()
                                        iOfferedRecyclerview.invisibleView()
                                        emptyMsgView.text = getString(R.string.swap_request_message)
                                        emptyMsgView.visibleView()
                                    }
                                }
                            })
                            swipeRefreshLayout?.hideProgress()
                        }
                    }

                    // On failure, the list is hidden and emptyMsgView is shown with whatever text
                    // it last held. The alert appears only when the server sent a message.
                    onFailure { errorMessage, _ ->
                        swipeRefreshLayout?.hideProgress()
                        iGotRecyclerview.invisibleView()
                        emptyMsgView.visibleView()
                        errorMessage?.apply {
                            showAlert(
                                this@SwapFragment.requireActivity(),
                                this,
                                getString(R.string.ok_title)
                            )
                        }
                    }
                })
            } else {
                showAlert(
                    activity,
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }

    /**
     * In debug builds, adds five copies of the first swap to data.list in place, one for each of
     * ACCEPTED, REJECTED, CANCELLED, INACTIVE and ACTIVE. A list with no rows is left as it is.
     */
    private fun addTestingDataIfDebugBuild(data: SwapData) {
        doIfDebugBuild {
            if (data.list.size > 0) {
                val firstSwap = data.list[0]
                data.list.add(firstSwap.copy(status = SwapStatusType.ACCEPTED.name))
                data.list.add(firstSwap.copy(status = SwapStatusType.REJECTED.name))
                data.list.add(firstSwap.copy(status = SwapStatusType.CANCELLED.name))
                data.list.add(firstSwap.copy(status = SwapStatusType.INACTIVE.name))
                data.list.add(firstSwap.copy(status = SwapStatusType.ACTIVE.name))
            }
        }
    }

    private fun getIOfferedSwaps() {
        lifecycleActivity?.let { activity ->
            if (StickersApplication.mApplication.isNetworkAvailable) {
                iOfferedAdapter.resetAdapter()
                iOfferedRecyclerview?.clearOnScrollListeners()
                // Set the swipe refresh progress bar to true
                swipeRefreshLayout?.setRefreshing(true)
                swapViewModel.getIOfferedSwapList().observe(this@SwapFragment, ResourceObserver.getObserver {
                    onSuccess { data, _ ->
                        data?.apply {
                            systemTime = this.time
                            val wasEmpty = iOfferedAdapter.itemCount == 0
                            iOfferedAdapter.addItems(this.list, data.time, ListVisibleCallback.get {
                                onShowList {
                                    if (selectedOption == I_OFFERED) {
                                        emptyMsgView.invisibleView()
                                        iOfferedRecyclerview.visibleView()
                                        iGotRecyclerview.invisibleView()
                                    } else {
                                        iOfferedRecyclerview.invisibleView()
                                    }
                                    iOfferedAdapter.setUpLoadMoreListener(
                                        iOfferedRecyclerview, iOfferedLoadMoreListener
                                    )
                                    if (wasEmpty) iOfferedRecyclerview.smoothScrollToPosition(0)
                                }
                                onShowEmptyState {
                                    if (selectedOption == I_OFFERED) {
                                        iGotRecyclerview.invisibleView()
                                        iOfferedRecyclerview.invisibleView()
                                        emptyMsgView.text = getString(R.string.swap_no_swap_request)
                                        emptyMsgView.visibleView()
                                    }
                                }
                            })
                            swipeRefreshLayout?.hideProgress()
                        }
                    }

                    onFailure { errorMessage, _ ->
                        // Set the swipe refresh progress bar to false
                        swipeRefreshLayout?.hideProgress()
                        iOfferedRecyclerview.invisibleView()
                        emptyMsgView.visibleView()
                        errorMessage?.apply {
                            showAlert(
                                this@SwapFragment.requireActivity(),
                                this,
                                getString(R.string.ok_title)
                            )
                        }
                    }
                })
            } else {
                showAlert(
                    activity,
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }


    /**
     * Removes the swap only from the adapter of the selected tab. A matching id in the hidden list
     * stays until that list reloads.
     */
    fun removeSwap(swapId: Long) {
        when (selectedOption) {
            I_GOT -> {
                iGotAdapter.removeSwap(swapId)
            }
            I_OFFERED -> {
                iOfferedAdapter.removeSwap(swapId)
            }
        }
    }

    /**
     * Get the I Got swaps again from the server when that view is selected.
     */
    fun refreshCurrentView() {
        when (selectedOption) {
            I_GOT -> {
                getIGotSwaps()
            }

            I_OFFERED -> {
            }
        }
    }


    fun refreshIgot() {
        // Reload IGot now if it is the selected view,
        // otherwise flag it to be reloaded when it is selected again.
        when (selectedOption) {
            I_GOT -> {
                getIGotSwaps()
            }

            I_OFFERED -> {
                shouldRefreshIgot = true
            }

        }
    }

    /**
     * refreshIgot and refreshIoffered run one after the other on a time change. Together they
     * reload the visible tab now and flag the other tab.
     */
    fun refreshIoffered() {
        // Reload IOffered now if it is the selected view,
        // otherwise flag it to be reloaded when it is selected again.
        when (selectedOption) {
            I_GOT -> shouldRefreshIoffered = true
            I_OFFERED -> {
                getIOfferedSwaps()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers this fragment's lifecycle with CountdownTextViewLifecycleObserver each time
        // the fragment starts.
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deregisters the lifecycle when the fragment is destroyed.
        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }
}
