/*
 * Drives the home screen: on every resume, swipe refresh or refresh() call it checks the stored
 * login type and either hides the signed-in sections and loads banners plus trending albums
 * (guests) or shows them and loads what's happening, banners, albums in progress and
 * recommendations. Each loader checks the network, shows the shared progress dialog and observes a
 * view model LiveData through ResourceObserver with a helper observer that is given this fragment,
 * or shows a connection-lost alert when offline. The what's happening data becomes one list that
 * feeds two ViewPager2s, which mirror each other's selected page. Panel actions such as answering
 * requests, claiming coins and buying packs go back through the view models, and a bought pack can
 * end in an analytics purchase event and the sticker packet animation dialog. The banner
 * auto-advance runnable is posted in onResume and removed in onPause, and the countdown lifecycle
 * registration is added in onStart and removed in onDestroy.
 */
package net.weltaren.stickers.features.home.home

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import java.math.BigInteger
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.SwapSelectionListener
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.dialogs.TutorialDialogFragment
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsViewModel
import net.weltaren.stickers.features.home.store.model.BannerList
import net.weltaren.stickers.features.home.store.model.CoinsViewModel
import net.weltaren.stickers.features.home.store.model.PackList
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.features.home.store.model.UserPanelDetails
import net.weltaren.stickers.features.home.store.model.WhatsHappeningData
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.stickerPacketAnimation.StickerPacketAnimation
import net.weltaren.stickers.utilities.extensions.dpToPx
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.isPackFree
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.Boolean01
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.OnlyVerticalSwipeRefreshLayout
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.createPackPurchaseEvent
import net.weltaren.stickers.utilities.upshot.UpshotPurchaseThrough
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * The helper observers and listeners built in this class take the fragment as a constructor
 * argument, so the public and internal methods here are reachable from them.
 */
class HomeFragment : BaseFragmentWithJob() {

    private val TAG = HomeFragment::class.java.simpleName

    private val mySubscriptionsViewModel: MySubscriptionsViewModel by lazyViewModel()

    private val coinsViewModel: CoinsViewModel by lazyViewModel()

    private val swapViewModel: SwapViewModel by lazyViewModel()

    private var cardStackLayoutManager: CardStackLayoutManager? = null

    private var swapCardsHomeAdapter: SwapCardsHomeAdapter? = null

    private var homeSubscriptionsAdapter: HomeSubscriptionsDiscreteAdapter? = null

    var boolForRequest: Boolean = false
    var boolForRequestDetails: Boolean = false
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; it carries only the banner runnable.
     */
    var handler = Handler()


    /**
     * Shared by every loader: each one shows its loading dialog here, onPause dismisses it, and
     * navigateToAnimation dismisses it once the animation dialog opens.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Moves the banner pager forward by one page. It does not post itself again, so each post from
     * onResume gives one advance; ViewPager2 clamps the index, so on the last banner nothing
     * moves. If the pager is not in the layout the safe call skips it.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            requireView().findViewById<ViewPager2>(R.id.bannerVp)
                ?.apply { currentItem = currentItem + 1 }
        }
    }

    private var isInitialLoad = true

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.hideProgress()
    }

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.HomeScreen

    override val upshotTagName: UpshotTagNames get() = UpshotTagNames.HomeTag

    /**
     * Everything is reloaded on each resume. The branch compares the stored login type string with
     * the enum name, so a stored value equal to LoginType.GUEST.name takes the guest path and any
     * other value, including an unset one, takes the signed-in path. The same branch appears in
     * the swipe listener and in refresh(); keep all three in step.
     */
    override fun onResume() {
        super.onResume()
        isInitialLoad = true
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            setViewFoRGuestUser()
            getBanners(true)
            getTrendingAlbums()
        } else {
            setViewForUser()
            getWhatsHappendingNow()
            getBanners(false)
            getConitnuePlaying()
            getRecommended()
        }

        // The advance is posted after the loads have started, and onPause removes it; without that
        // removal it could run after the screen has left the foreground.
        handler.postDelayed(runnable, 6000)
    }

    /**
     * Hides the signed-in sections, relabels the recommended header as trending albums and removes
     * the recommended list's bottom anchor in the container.
     */
    private fun setViewFoRGuestUser() {
        requireView().findViewById<View>(R.id.shadowView)?.visibility = View.GONE
        requireView().findViewById<CustomFontTextview>(R.id.happeningTv)?.visibility = View.GONE
        requireView().findViewById<ViewPager2>(R.id.requestDetailScroll)?.visibility = View.GONE
        requireView().findViewById<ViewPager2>(R.id.swapRequestScroll)?.visibility = View.GONE
        requireView().findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.GONE
        requireView().findViewById<CustomFontTextview>(R.id.contiTv)?.visibility = View.GONE
        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.continueRv)?.visibility = View.GONE
        requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)?.text =
            getString(R.string.trending_albums)

        // Clone, change, apply: the set copies the container's current constraints, so only the
        // recommended list's bottom constraint changes when it is applied back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.container))
        constraintSet.clear(com.panini.mypaninidigitalcollection.R.id.recommendedRv, ConstraintSet.BOTTOM)
        constraintSet.applyTo(requireView().findViewById(R.id.container))
    }

    /**
     * Reverses the guest layout: shows the signed-in sections, restores the recommended header
     * text and anchors the list to the bottom again.
     */
    private fun setViewForUser() {
        requireView().findViewById<CustomFontTextview>(R.id.happeningTv)?.visibility = View.VISIBLE
        requireView().findViewById<ViewPager2>(R.id.requestDetailScroll)?.visibility = View.VISIBLE
        requireView().findViewById<ViewPager2>(R.id.swapRequestScroll)?.visibility = View.VISIBLE
        requireView().findViewById<TabLayout>(R.id.tabLayout)?.visibility = View.VISIBLE
        requireView().findViewById<CustomFontTextview>(R.id.contiTv)?.visibility = View.VISIBLE
        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.continueRv)?.visibility = View.VISIBLE
        requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)?.text =
            getString(R.string.recommended_for_you)

        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.container))
        // ConstraintSet.PARENT_ID is 0, so this ties the recommended list's bottom to the bottom
        // of its parent, undoing the clear done for guests.
        constraintSet.connect(com.panini.mypaninidigitalcollection.R.id.recommendedRv, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        constraintSet.applyTo(requireView().findViewById(R.id.container))

        // These labels are reassigned from string resources on every signed-in refresh.
        requireView().findViewById<CustomFontTextview>(R.id.promoTv)?.text = resources.getString(R.string.promo_code)
        requireView().findViewById<CustomFontTextview>(R.id.scanTv)?.text = resources.getString(R.string.scan_qr)
        requireView().findViewById<CustomFontTextview>(R.id.happeningTv)?.text = resources.getString(R.string.whats_happenning_now)
        requireView().findViewById<CustomFontTextview>(R.id.contiTv)?.text = resources.getString(R.string.mysubscriptions_title_mysubscriptions)
        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)?.text = resources.getString(R.string.see_all)
        requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv)?.text = resources.getString(R.string.see_all)
    }

    /**
     * Mirrors onResume: any open loading dialog is dismissed and the pending banner advance is
     * removed.
     */
    override fun onPause() {
        super.onPause()
        progressDialogHelper.dismissProgressDialog()
        handler.removeCallbacks(runnable)
    }

    /**
     * Runs once per created view. It wires listeners only, and the data loads come from onResume.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        isInitialLoad = true
        // Pull to refresh reruns the same login-type branch as onResume, but it does not post the
        // banner advance again.
        requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    isInitialLoad = true
                    if (StickersPreferences.loginType == LoginType.GUEST.name) {
                        setViewFoRGuestUser()
                        getBanners(true)
                        getTrendingAlbums()
                    } else {
                        setViewForUser()
                        getWhatsHappendingNow()
                        getBanners(false)
                        getConitnuePlaying()
                        getRecommended()
                    }
                }
            })

        // Must run before userPanelUi fills the pagers so that selection mirroring is active from
        // the first page.
        addOnPageChangeListener()

        // "See all" opens every recommended album (trending albums for guests); the one beside
        // the subscriptions opens every album the user is playing.
        requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv)
            ?.setOnClickListener(DebouncedClickListener(600L, this))


        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)
            ?.setOnClickListener(ContinueAlbumClickListener(600L, this))

        // Guests get the sign-in alert; signed-in users go to the claim promo code screen. The
        // icon and its label share identical handlers.
        requireView().findViewById<ImageView>(R.id.promoIv)?.setOnClickListener(ClaimPromoCodeClickListener(600L, this))

        requireView().findViewById<CustomFontTextview>(R.id.promoTv)?.setOnClickListener(ClaimPromoCodeAltClickListener(600L, this))

        // Same routing as the promo handlers, but the claim screen opens on the QR scanner.
        requireView().findViewById<ImageView>(R.id.scanIv)?.setOnClickListener(ClaimPromoCodeFlaggedClickListener(600L, this))

        requireView().findViewById<CustomFontTextview>(R.id.scanTv)?.setOnClickListener(ClaimPromoCodeFlaggedAltClickListener(600L, this))
    }

    /**
     * Selecting page n in either pager moves the other to n. Both adapters are built in
     * userPanelUi from the same list, so equal positions refer to the same entry.
     */
    private fun addOnPageChangeListener() {
        requireView().findViewById<ViewPager2>(R.id.swapRequestScroll)
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    requireView().findViewById<ViewPager2>(R.id.requestDetailScroll)
                        ?.setCurrentItem(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }
            })

        requireView().findViewById<ViewPager2>(R.id.requestDetailScroll)
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    requireView().findViewById<ViewPager2>(R.id.swapRequestScroll)
                        ?.setCurrentItem(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }
            })
    }

    /**
     * Signed-in only. The result goes to WhatsHappeningObserverSetup, which gets this fragment;
     * when offline the alert is shown and no dialog is opened.
     */
    private fun getWhatsHappendingNow() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.whatHappeningNow()
                .observe(this, ResourceObserver.getObserver(WhatsHappeningObserverSetup(this)))
        } else {
            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Flattens the what's happening response into panel entries keyed by viewType: 1 for each swap
     * received (all carry the response's single swaps time), 5 for each friend group request, 4
     * for each pack that is free now, and then always 0 and 2. Example: 2 swaps, 1 group request
     * and 3 packs of which one is free now give 6 entries in the order 1, 1, 5, 4, 0, 2.
     */
    fun userPanelUi(whatHappeningData: WhatsHappeningData) {
        val list = ArrayList<UserPanelDetails>()
        for (item in whatHappeningData.swapsGot.list) {
            val panelItem = UserPanelDetails()
            panelItem.viewType = 1
            panelItem.swapsGot = item
            panelItem.time = whatHappeningData.swapsGot.time
            list.add(panelItem)
        }

        for (item in whatHappeningData.friends_grp_req_got.list) {
            val panelItem = UserPanelDetails()
            panelItem.viewType = 5
            panelItem.friendGroupDetails = item
            list.add(panelItem)
        }

        for (item in whatHappeningData.packs.list) {
            // Both checks must pass. A pack with hasFree 1 but freeAfter 3600 is skipped, and so
            // is a pack with hasFree 0 whatever its freeAfter.
            if (item.hasFree == 1) {
                if (item.freeAfter <= BigInteger.ZERO) {
                    val panelItem = UserPanelDetails()
                    panelItem.viewType = 4
                    panelItem.packs = item
                    list.add(panelItem)
                }
            }
        }

        // These two entries are added without any condition, so the list is never empty and the
        // pagers always have at least two pages, even when every section of the response is empty.
        val panelItem = UserPanelDetails()
        panelItem.viewType = 0
        val item2 = UserPanelDetails()
        item2.viewType = 2
        list.add(panelItem)
        list.add(item2)

        // The detail pager gets the panel listener, so taps on its pages reach the accept, reject,
        // claim and buy methods of this fragment.
        val viewPagerTask: ViewPager2? = requireView().findViewById<ViewPager2>(R.id.requestDetailScroll)
        viewPagerTask?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPagerTask?.adapter = AdapterSwapDetails(listener, list)
        viewPagerTask?.offscreenPageLimit = 3
        viewPagerTask?.setClipToPadding(false) //Whether child views should be respect padding region or not.
        viewPagerTask?.setClipChildren(false) // Show neighboring items

        viewPagerTask?.setPadding(
            0,
            0,
            0,
            0
        ) //It is used by the RecyclerView that respect padding. See getLeftPaddingOffset().
        viewPagerTask?.layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR

        // 105 dp converted with the current display metrics becomes the left and right padding of
        // the request pager; with clipping turned off, part of the neighbouring pages shows in
        // that padding.
        val nextItemVisibleDp = 105
        val pageTranslationX = nextItemVisibleDp.dpToPx(resources.displayMetrics)

        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.swapRequestScroll)
        viewPager2?.orientation =
            ViewPager2.ORIENTATION_HORIZONTAL
        // Built from the same list instance as the detail pager, which the position mirroring
        // relies on.
        viewPager2?.setAdapter(AdapterSwapRequest(list))
        viewPager2?.offscreenPageLimit = 2
        viewPager2?.setClipToPadding(false) //Whether child views should be respect padding region or not.
        viewPager2?.setClipChildren(false) // Show neighboring items

        viewPager2?.setPadding(pageTranslationX, 0, pageTranslationX, 0)
        viewPager2?.layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR
        viewPager2?.setPageTransformer(ScalePageTransformer)
        // The dot indicator follows the request pager only; the detail pager moves along through
        // the mirroring callbacks.
        requireView().findViewById<ScrollingPagerIndicator>(R.id.indicator)?.attachToPager(
            requireView().findViewById<ViewPager2>(
                R.id.swapRequestScroll
            )
        )
    }

    /**
     * loginVisivliy decides whether a single banner offers the sign-in button (guests).
     */
    private fun getBanners(loginVisivliy: Boolean) {
        // The login flag is passed on to BannersObserver, which receives the banner result
        // together with this fragment.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.bannerDetails()
                .observe(this, ResourceObserver.getObserver(BannersObserver(this, loginVisivliy)))
        } else {
            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Signed-in only. ContinuePlayingObserver receives the albums the user is playing.
     */
    private fun getConitnuePlaying() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.continuePlayingDetails()
                .observe(this, ResourceObserver.getObserver(ContinuePlayingObserver(this)))
        } else {
            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Signed-in only. RecommendedObserverSetup receives the recommended albums for this fragment.
     */
    private fun getRecommended() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.recommendedDetails()
                .observe(this, ResourceObserver.getObserver(RecommendedObserverSetup(this)))
        } else {
            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Sets up the banner pager with a fresh adapter each time it is called. toMutableList copies
     * the list, so the adapter's list is separate from the caller's.
     */
    fun setBanners(bannersList: List<BannerList>) {
        requireView().findViewById<ViewPager2>(R.id.bannerVp)?.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = AdapterBanner(
                bannersList.toMutableList(),
                this,
                requireActivity()
            )
            offscreenPageLimit = 3
            setClipToPadding(false) //Whether child views should be respect padding region or not.
            setClipChildren(false) // Show neighboring items
            // The first child of a ViewPager2 is its internal RecyclerView, which is where the
            // overscroll effect is drawn.
            getChildAt(0).overScrollMode =
                View.OVER_SCROLL_NEVER // For avoiding an over-scroll animation with a delay.

            // The 80 on the right is in raw pixels, not dp, so the visible slice of the next
            // banner changes with screen density.
            setPadding(
                0,
                0,
                80,
                0
            ) //It is used by the RecyclerView that respect padding. See getLeftPaddingOffset().
            layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR
            setPageTransformer(BannerPageTransformer(this@apply))
            // The callback is given the pager, this fragment and the original list, not the
            // adapter's copy.
            registerOnPageChangeCallback(
                BannerPageChangeCallback(
                    this@apply,
                    this@HomeFragment,
                    bannersList
                )
            )
        }
    }

    /**
     * Passed to the detail pager's adapter; it is created together with the fragment, before any
     * view exists.
     */
    private val listener = HomeUserPanelListener(this)

    /**
     * Guest path. The search string goes both to the view model and to
     * TrendingAlbumsObserverSetup, so the observer knows which query produced the result.
     */
    private fun getTrendingAlbums(searchString: String = "") {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.getTrendingAlbums(searchString)
                .observe(this, ResourceObserver.getObserver(TrendingAlbumsObserverSetup(this, searchString)))
        } else {
            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * One instance per fragment, built at construction, for selections in the recommended list.
     */
    val recommendSelectionListener = RecommendSelectionListener(this)

    /**
     * One instance per fragment for selections in the trending albums list.
     */
    val tredingSelectionListener = TrendingSelectionListener(this)

    fun subscribeToAlbum(
        recommendedData: RecommendedData,
        itemPosition: Int,
        swapCardList: List<RecommendedData>
    ) {
        // Observed with the fragment's view lifecycle as owner, so no result is delivered once
        // the view is gone. itemPosition and swapCardList are not used.
        mySubscriptionsViewModel.subscribeToAlbum(recommendedData.id)
            .observe(viewLifecycleOwner, ResourceObserver.getObserver(SubscribeToAlbumObserver(this)))
    }

    /**
     * Observed with the activity as owner, unlike subscribeToAlbum, so a result is still delivered
     * after this fragment's view is gone, as long as the activity lives. The list is cast to
     * MutableList and handed to the observer with the tapped position.
     */
    private fun subscribeToTrendingAlbum(
        recommendedData: TrendingAlbum,
        itemPosition: Int,
        swapCardList: List<TrendingAlbum>
    ) {
        mySubscriptionsViewModel.subscribeToAlbum(recommendedData.id)
            .observe(requireActivity(), ResourceObserver.getObserver(TrendingAlbumObserver(this, swapCardList as MutableList<TrendingAlbum>, itemPosition)))
    }

    /**
     * Public entry to the same login-type reload as onResume and pull to refresh, without posting
     * the banner advance.
     */
    fun refresh() {
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            setViewFoRGuestUser()
            getBanners(true)
            getTrendingAlbums()
        } else {
            setViewForUser()
            getWhatsHappendingNow()
            getBanners(false)
            getConitnuePlaying()
            getRecommended()
        }
    }

    lateinit var swapSelectionListener: SwapSelectionListener
    private var systemTime: Long = 0L

    /**
     * Each start adds this fragment's lifecycle to the countdown observer; onDestroy takes it off
     * again.
     */
    override fun onStart() {
        super.onStart()
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }

    /**
     * Set to true as soon as the tutorial is shown.
     */
    private var isTutorialPresented: Boolean = false
    /**
     * Shown through the activity's fragment manager with no tag; isCancelable false means back and
     * outside touches do not close it.
     */
    private fun showTutorialDialogFragment() {
        isTutorialPresented = true
        TutorialDialogFragment().apply {
            isCancelable = false
            show(requireActivity().supportFragmentManager, null)
        }
    }

    /**
     * Answers a friend group request with the given status; on success the home data is reloaded.
     */
    internal fun acceptRejectCancel(id: Long, status: String) {
        // No loading dialog is shown here, unlike the screen loaders. The id and status are passed
        // on to AcceptRejectCancelObserver along with this fragment.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.acceptRejectCancel(id, status).observe(this,
                ResourceObserver.getObserver(AcceptRejectCancelObserver(this, id, status)))
        } else {
            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }

    }

    /**
     * The Int request id is widened to Long for the view model, while the observer gets the
     * original Int. No loading dialog is shown.
     */
    internal fun accpetReqApi(requestId: Int) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.acceptRequest(requestId.toLong()).observe(this,
                ResourceObserver.getObserver(AcceptRequestObserver(this, requestId)))
        } else {

            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Same pattern as accpetReqApi, but calls reject; RejectRequestObserverSetup gets the Int id.
     */
    internal fun rejectReqApi(requestId: Int) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.rejectRequest(requestId.toLong()).observe(this,
                ResourceObserver.getObserver(RejectRequestObserverSetup(this, requestId)))
        } else {

            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * position and list are not used. freeCoins is the amount reported in the claim event.
     */
    internal fun claimFreeCoins(
        freeCoins: Int,
        position: Int,
        list: List<UserPanelDetails>
    ) {
        // Runs only when lifecycleActivity is non-null; otherwise the call does nothing at all,
        // not even the offline alert.
        lifecycleActivity?.let {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                // The claim request takes no amount; freeCoins goes only to
                // ClaimFreeCoinsObserver.
                coinsViewModel.claimFreeCoins()
                    .observe(this, ResourceObserver.getObserver(ClaimFreeCoinsObserver(this, freeCoins)))
            } else {

                showAlert(
                    requireActivity(),
                    requireActivity().getString(R.string.connect_lost_message),
                    requireActivity().getString(R.string.ok_title),
                    requireActivity().getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }

    /**
     * position and list are not read. Unlike the loaders, this shows a progress dialog with the
     * please-wait text, which stays open until onPause or until navigateToAnimation's dialog
     * opens.
     */
    internal fun buyAndGetItApi(
        data: PackList,
        position: Int,
        list: List<UserPanelDetails>
    ) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showProgressDialog(
                requireContext(),
                getString(R.string.please_wait)
            )
            // The pack id is sent as a string; BuyAndGetItObserver keeps the whole PackList for
            // the later event and animation.
            mySubscriptionsViewModel.buyPack(data.id.toString())
                .observe(this, ResourceObserver.getObserver(BuyAndGetItObserver(this, data)))
        } else {

            showAlert(
                requireActivity(),
                requireActivity().getString(R.string.connect_lost_message),
                requireActivity().getString(R.string.ok_title),
                requireActivity().getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Builds the store purchase analytics event from the pack and the given status.
     */
    internal fun postPackPurchaseEvent(
        status: UpshotStatus,
        packList: PackList,
        isFree: Int
    ) {
        // A free pack is reported with cost 0 whatever its price: isFree 1 with price 50 gives 0,
        // and isFree 0 with price 50 gives 50.
        val cost = if (isFree == 1) 0 else packList.price

        // The coin balance is read from preferences at the moment of the call, so the event
        // reports whatever balance is stored then.
        createPackPurchaseEvent(
            cost,
            status,
            UpshotPurchaseThrough.Store,
            isPackFree(isFree),
            StickersPreferences.coinBalance,
            packList.isProjectAlbum == Boolean01.True.value,
            packList.albumName,
            packList.id,
            packList.stickersInPack
        )
    }

    /**
     * Shows the sticker packet animation as a dialog tagged StickerPackAnimation through the
     * activity's fragment manager.
     */
    internal fun navigateToAnimation(
        stickerPacket: Packet
    ) {
        StickerPacketAnimation().apply {
            // The packet and the navigation marker "packet" go in under fixed keys, which the
            // animation reads back from its arguments.
            arguments = Bundle().apply {
                putSerializable("sticker_packet", stickerPacket)
                putSerializable("sticker_packet_navigation", "packet")
            }
            // Opening the animation closes the purchase progress dialog; dismissing the animation
            // triggers nothing here.
            setAnimationDismissListener(object : StickerPacketAnimation.AnimationDismiss {
                override fun onDialogOpened() {
                    progressDialogHelper.dismissProgressDialog()
                }

                override fun onDialogDismiss() {
                }
            })
        }.show(requireActivity().supportFragmentManager, "StickerPackAnimation")


    }

}
