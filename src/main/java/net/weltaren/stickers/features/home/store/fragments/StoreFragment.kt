/*
 * Shows the sticker store: a list of packs, the user's coin balance, a free-coins offer with a
 * countdown, and a way to go buy coins. After the view is set up, each resume, swipe-to-refresh or
 * system time change runs refresh, which reloads the packs, the balance and the free-coin state.
 * Each request first checks the network and shows a connection-lost alert if it is down. Each
 * request's LiveData is observed through a ResourceObserver built from a config object that is
 * given this fragment, so results arrive asynchronously. view1 is the free-coin claim trigger: it
 * is disabled while the free-coin state loads or a countdown runs, and only hideTimer enables it
 * again.
 */
package net.weltaren.stickers.features.home.store.fragments

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.content.Intent

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator

import kotlinx.android.synthetic.main.fragment_store.*
import kotlinx.coroutines.Job

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.buyCoins.BuyCoinsActivity
import net.weltaren.stickers.features.home.store.adapter.PackMetaAdapter
import net.weltaren.stickers.features.home.store.model.CoinsViewModel
import net.weltaren.stickers.features.home.store.model.PackMetaViewModel
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.stickerPacketAnimation.StickerPacketAnimation
import net.weltaren.stickers.utilities.SystemTimeChangeLiveData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.format
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.isPackFree
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotPurchaseThrough
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.createPackPurchaseEvent
import net.weltaren.stickers.features.base.lifecycleActivity

class StoreFragment : BaseFragmentWithJob() {

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.StoreScreen
    override val upshotTagName: UpshotTagNames get() = UpshotTagNames.StoreTag

    /**
     * Assigned in onCreateFragmentView from the inflated layout, so it is set before
     * onFragmentViewCreated and everything after it use it.
     */
    internal lateinit var packetRecyclerview: RecyclerView

    /**
     * Created in setUpRecyclerViewAndAdapter; reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var packMetaAdapter: PackMetaAdapter

    internal val packMetaViewModel: PackMetaViewModel by lazyViewModel()
    private val coinsViewModel: CoinsViewModel by lazyViewModel()

    /**
     * Shown in buyAndGetItApi and dismissed when the pack animation dialog opens.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    internal var freeRewardCoins: Int = 0

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        packetRecyclerview = view.findViewById(R.id.packetRecyclerview)
        return view
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        goneViews()
        setUpRecyclerViewAndAdapter()
        // The coins label gets a colon appended to the localized title.
        availableCoinsLabel.text = getString(R.string.buycoins_title_coins) + ":"
        initClicks()
        swipeRefreshLayout.setOnRefreshListener { refresh() }
        initObserver()
        // A clock change reloads everything; both groups are made invisible, which keeps their
        // layout space, unlike goneViews, which removes it.
        SystemTimeChangeLiveData.observe(this, Observer {
            refresh()
            timerGroup?.invisibleView()
            freeCoinsGroup?.invisibleView()
        })
    }

    private fun getFreeCoins() {
        // The claim trigger is locked before the request so it cannot be tapped while the
        // free-coin state is unknown; in the shown code only hideTimer unlocks it.
        view1?.isFocusable = false
        view1?.isClickable = false
        // If the fragment has no activity, nothing is requested and view1 stays disabled.
        lifecycleActivity?.let { activity ->
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                coinsViewModel.getFreeCoins().observe(this, ResourceObserver.getObserver(GetFreeCoinsObserver(this)))
            } else {
                activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * A null or zero time means no wait, so the timer is hidden and claiming is enabled. Any other
     * value is added to currentTimeMillis as milliseconds: with time 60000 the countdown deadline
     * is one minute from now.
     */
    internal fun handleTimerView(coins: String, time: Int?) {
        freeCoinsGroup?.visibleView()
        lineView?.visibleView()
        view1?.isFocusable = false
        view1?.isClickable = false

        val spanString = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)

        // The span is applied only to the formatted number. With SPAN_INCLUSIVE_EXCLUSIVE, the "
        // Coins" appended at the end stays regular weight. For example, "50" is bold and " Coins"
        // is not.
        noOfFreeCoins.text = SpannedString(spanString.apply {
            append(format(coins), boldSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" Coins")
        })

        if (time == null || time == 0) {
            hideTimer()
        } else {
            val mills = System.currentTimeMillis() + time
            timerGroup?.visibleView()
            view1.isClickable = false
            view1?.isFocusable = false
            // When the countdown ends, the timer is hidden and the claim trigger is re-enabled.
            countDownText.startCountDown(mills) {
                hideTimer()
            }
        }
    }

    internal fun goneViews() {
        freeCoinsGroup?.goneView()
        timerGroup?.goneView()
        lineView?.goneView()
    }

    private fun hideTimer() {
        // View changes are skipped once the fragment is detached, because the countdown callback
        // can fire after that.
        if (!isDetached) {
            timerGroup?.goneView()
            view1?.isClickable = true
            view1?.isFocusable = true
        }
    }

    /**
     * Called when view1 is tapped; a new LiveData is observed for each call.
     */
    internal fun claimFreeCoins() {
        lifecycleActivity?.let { activity ->
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                coinsViewModel.claimFreeCoins().observe(this, ResourceObserver.getObserver(ClaimFreeCoinsObserver(this)))
            } else {
                activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
            }
        }
    }

    private fun initObserver() {
        requireActivity().run {
            // Registered once per view creation. getCoinBalance only asks the view model for the
            // latest balance and adds no observer, so in the shown code this is the only path from
            // coinBalance to the screen.
            coinsViewModel.coinBalance.observe(this@StoreFragment, ResourceObserver.getObserver(CoinsObserverConfig(this@StoreFragment)))
            // With no network this only alerts; the balance observer is still registered.
            if (!isNetworkAvailable(StickersApplication.mApplication)) {
                showAlert(
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost), null, null)
            }
        }
    }

    private fun getCoinBalance() {
        coinsViewModel.getLatestCoinBalance()
    }

    private fun getPacks() {
        requireActivity().run {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                // The list and scroll listeners are cleared before a new load, so items and
                // load-more listeners from an earlier load don't carry over.
                packMetaAdapter.resetAdapter()
                this@StoreFragment.packetRecyclerview.clearOnScrollListeners()
                // The spinner is turned on here and only turned off in the result observer.
                // Without a network nothing is started, so the spinner is turned off there.
                this@StoreFragment.swipeRefreshLayout?.isRefreshing = true
                // Each refresh observes a new LiveData; the spinner stays on until that observer
                // handles the result.
                packMetaViewModel.getPackMeta()
                    .observe(this@StoreFragment, ResourceObserver.getObserver(StorePacksObserverSetup(this@StoreFragment)))
            } else {
                this@StoreFragment.swipeRefreshLayout?.isRefreshing = false
                showAlert(
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost), null, null)
            }
        }
    }

    private fun setUpRecyclerViewAndAdapter() {
        // A vertical list; new items slide up with an overshoot of tension 1.
        packetRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // selectionListener is declared further down, but as a property it is initialised at
        // construction, well before this runs at view creation.
        packMetaAdapter = PackMetaAdapter(selectionListener)

        packetRecyclerview.adapter = packMetaAdapter
        packetRecyclerview.itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
    }

    /**
     * Built at construction with this fragment; the shown methods never attach it to the
     * RecyclerView themselves.
     */
    internal val loadMoreListener = StoreFragmentLoadMoreListener(this)

    private fun initClicks() {
        // Taps are debounced so repeated taps do not open the screen more than once.
        buyCoins.onClickWithDebounce {
            // 112 is the request code checked in onActivityResult
            startActivityForResult(Intent(requireContext(), BuyCoinsActivity::class.java), AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
        }
        view1.onClickWithDebounce {
            claimFreeCoins()
        }
    }

    /**
     * Cancels the previous job and starts a new one before reloading, so work from an earlier
     * refresh is cut off. This runs on every resume (the first shows the view), on a system time change and
     * on swipe-to-refresh.
     */
    fun refresh() {
        mJob.cancel()
        mJob = Job()
        getPacks()
        getCoinBalance()
        getFreeCoins()
    }

    /**
     * Reloads only the balance. It is used after the pack animation closes and after a successful
     * return from buying coins.
     */
    fun refreshCoinsBalance() {
        getCoinBalance()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Buy and get-it clicks take the same request; the difference only shows later in the purchase
     * event.
     */
    private val selectionListener = object : PackMetaAdapter.PacketClickListener {
        override fun onBuyClick(packet: Packet, position: Int) {
            buyAndGetItApi(packet, position)
        }

        override fun onGetItClick(packet: Packet, position: Int) {
            buyAndGetItApi(packet, position)
        }
    }

    private fun buyAndGetItApi(packet: Packet, position: Int) {
        requireActivity().run {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                // The dialog is dismissed from navigateToAnimation when the animation dialog
                // opens.
                progressDialogHelper.showProgressDialog(requireContext(), this@StoreFragment.getString(R.string.please_wait))
                // The pack id is sent as a string; the result observer gets the packet and its
                // list position.
                packMetaViewModel.buyPack(packet.id.toString())
                    .observe(this@StoreFragment, ResourceObserver.getObserver(BuyAndGetItObserver(this@StoreFragment, packet, position)))
            } else {
                showAlert(
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * The reported price is 0 when isPackFree is 1, otherwise packet.price. For example, a pack
     * priced 50 with isPackFree 1 is reported as price 0. The balance is whatever
     * StickersPreferences holds at the moment of the call.
     */
    internal fun postPackPurchaseEvent(status: UpshotStatus, packet: Packet, isPackFree: Int) {
        val price = if (isPackFree == 1) 0 else packet.price
        val id = packet.id
        val projectAlbum = packet.isProjectAlbum()
        val packFree = isPackFree(isPackFree)
        val stickers = packet.stickers_in_pack
        val albumName = packet.album_name
        val balance = StickersPreferences.coinBalance

        createPackPurchaseEvent(price, status, UpshotPurchaseThrough.Store, packFree, balance, projectAlbum, albumName, id, stickers)
    }

    /**
     * The packet is passed to the dialog as a Serializable under the key "sticker_packet". Opening
     * the dialog ends the purchase spinner, and closing it refreshes the balance.
     */
    internal fun navigateToAnimation(packet: Packet) {
        val animation = StickerPacketAnimation()
        val bundle = Bundle()
        bundle.putSerializable("sticker_packet", packet)
        animation.arguments = bundle
        animation.setAnimationDismissListener(object : StickerPacketAnimation.AnimationDismiss {
            override fun onDialogOpened() {
                progressDialogHelper.dismissProgressDialog()
            }

            override fun onDialogDismiss() {
                refreshCoinsBalance()
            }
        })
        animation.show(requireActivity().supportFragmentManager, "StickerPackAnimation")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the buy-coins screen started with this request code reloads
        // the balance; a cancel leaves it unchanged.
        if (requestCode == AppConstants.REQUEST_CODE_SHOULD_I_REFRESH && resultCode == Activity.RESULT_OK) refreshCoinsBalance()
    }

    override fun onStart() {
        super.onStart()
        // The countdown observer is registered against this fragment's lifecycle on every start
        // and deregistered only in onDestroy.
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }

    override fun onPause() {
        super.onPause()
    }
}
