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
    var handler = Handler()


    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Advances the banner pager by one page each time it runs. It is posted 6000 ms after onResume
     * and removed in onPause; this body does not re-post itself, so each resume moves the banner
     * at most once.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            // currentItem + 1 is not wrapped here, so on the last page the pager ignores the
            // request. Any wrap-around or looping comes from AdapterBanner or
            // BannerPageChangeCallback.
            requireView().findViewById<ViewPager2>(R.id.bannerVp)
                ?.apply { currentItem = currentItem + 1 }
        }
    }

    private var isInitialLoad = true

    /**
     * requireView() is called after super.onDestroyView(). Whether the view is still reachable
     * here depends on the base fragment class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.hideProgress()
    }

    override fun getUpshotScreenName(): UpshotScreenName = UpshotScreenName.HomeScreen

    override fun getUpshotTagName(): UpshotTagNames = UpshotTagNames.HomeTag

    override fun onResume() {
        super.onResume()
        // Each resume re-arms the first-load behaviour. The first LOADING emission from any
        // request then creates the progress dialog hidden instead of shown.
        isInitialLoad = true
        // Guests see banners and trending albums. Signed-in users get the panel, banners,
        // continue-playing and recommended sections. The same split is repeated in onRefresh and
        // refresh(), so change all three together.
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

        // This callback must be removed in onPause (it is). Otherwise it could fire after the view
        // is destroyed, and requireView() would throw.
        handler.postDelayed(runnable, 6000)
    }

    /**
     * Guests have no swap panel or subscriptions, so those views are hidden. The shared
     * recommended header is relabelled as trending albums.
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

        // Detaches the bottom of recommendedRv from its parent so the trending list can grow to
        // its own height. setViewForUser re-attaches it; the two must stay symmetric.
        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.container))
        // This constant comes from a different R class than the rest of the file. It must resolve
        // to the same view id that exists inside R.id.container, or clear() has no effect.
        constraintSet.clear(com.panini.mypaninidigitalcollection.R.id.recommendedRv, ConstraintSet.BOTTOM)
        constraintSet.applyTo(requireView().findViewById(R.id.container))
    }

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
        // Pins the bottom of recommendedRv to the parent's bottom (0 is ConstraintSet.PARENT_ID).
        // This undoes the clear() done for guests.
        constraintSet.connect(com.panini.mypaninidigitalcollection.R.id.recommendedRv, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        constraintSet.applyTo(requireView().findViewById(R.id.container))

        requireView().findViewById<CustomFontTextview>(R.id.promoTv)?.text = resources.getString(R.string.promo_code)
        requireView().findViewById<CustomFontTextview>(R.id.scanTv)?.text = resources.getString(R.string.scan_qr)
        requireView().findViewById<CustomFontTextview>(R.id.happeningTv)?.text = resources.getString(R.string.whats_happenning_now)
        requireView().findViewById<CustomFontTextview>(R.id.contiTv)?.text = resources.getString(R.string.mysubscriptions_title_mysubscriptions)
        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)?.text = resources.getString(R.string.see_all)
        requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv)?.text = resources.getString(R.string.see_all)
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any dialog left open by a request still in flight. The LiveData observers stop
        // delivering while the fragment is not started.
        progressDialogHelper.dismissProgressDialog()
        handler.removeCallbacks(runnable)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        isInitialLoad = true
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

        // Registered once per view creation. It links the two swap pagers so they page together.
        addOnPageChangeListener()

        // The cast assumes a fixed nesting: the fragment four parent levels up is a
        // StoreContainerFragment. A different hierarchy gives a null cast or ClassCastException.
        // "2" and "" are the section arguments passed to navigateToAllAlbums.
        requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv)
            ?.onClickWithDebounce(600L) {
                (requireParentFragment().requireParentFragment().parentFragment?.parentFragment as StoreContainerFragment)
                    .navigateToAllAlbums("2")
            }


        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)
            ?.onClickWithDebounce(600L) {
                (requireParentFragment().requireParentFragment().parentFragment?.parentFragment as StoreContainerFragment)
                    .navigateToAllAlbums("")
            }

        // Guests are sent to a start flow that carries the launcher type. Signed-in users go
        // straight to the code container. The icon and its label share identical handlers.
        requireView().findViewById<ImageView>(R.id.promoIv)?.onClickWithDebounce(600L) {
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeStartNavigationFragment,
                        CodeLoginPromoStartFragment.getBundle(
                            CodeLauncher.PROMO_CODE.name
                        )
                    )
            } else {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeContainerFragment,
                        CodeLauncher.getArgumentBundle(
                            CodeLauncher.PROMO_CODE.name
                        )
                    )
            }
        }

        requireView().findViewById<CustomFontTextview>(R.id.promoTv)?.onClickWithDebounce(600L) {
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeStartNavigationFragment,
                        CodeLoginPromoStartFragment.getBundle(
                            CodeLauncher.PROMO_CODE.name
                        )
                    )
            } else {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeContainerFragment,
                        CodeLauncher.getArgumentBundle(
                            CodeLauncher.PROMO_CODE.name
                        )
                    )
            }
        }

        // Same routing as the promo handlers, but with the SCAN_QR launcher.
        requireView().findViewById<ImageView>(R.id.scanIv)?.onClickWithDebounce(600L) {
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeStartNavigationFragment,
                        CodeLoginPromoStartFragment.getBundle(
                            CodeLauncher.SCAN_QR.name
                        )
                    )
            } else {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeContainerFragment,
                        CodeLauncher.getArgumentBundle(
                            CodeLauncher.SCAN_QR.name
                        )
                    )
            }
        }

        requireView().findViewById<CustomFontTextview>(R.id.scanTv)?.onClickWithDebounce(600L) {
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeStartNavigationFragment,
                        CodeLoginPromoStartFragment.getBundle(
                            CodeLauncher.SCAN_QR.name
                        )
                    )
            } else {
                (requireParentFragment() as RootContainerFragment)
                    .presentFragment(
                        R.id.action_dialogRootContainerFragment_to_promoCodeContainerFragment,
                        CodeLauncher.getArgumentBundle(
                            CodeLauncher.SCAN_QR.name
                        )
                    )
            }
        }
    }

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

                // Mirrors the selection onto requestDetailScroll. Setting the same item that is
                // already current fires no new selection, so the two callbacks do not loop
                // forever.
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
     * Every call observes a new LiveData from the view model with the fragment as owner. Repeated
     * refreshes therefore add observers that live until the fragment is destroyed.
     */
    private fun getWhatsHappendingNow() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // The dialog is shown before observing. The first emission then dismisses it, and
            // LOADING shows it again.
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.whatHappeningNow()
                .observe(this, ResourceObserver.getObserver {
                    progressDialogHelper.dismissProgressDialog()
                    when (it.status) {
                        Status.SUCCESS -> {
                            // Only a successful payload whose status flag is true rebuilds the
                            // panel. Otherwise the pager keeps its previous adapter.
                            if (it.data?.data != null && it.data.status) {
                                userPanelUi(it.data.data!!)
                            }
                        }
                        Status.ERROR -> {
                            showAlert(
                                requireActivity(),
                                requireActivity().getString(R.string.connect_lost_message),
                                requireActivity().getString(R.string.ok_title),
                                requireActivity().getString(R.string.connection_lost),
                                null,
                                null
                            )
                        }
                        // The first LOADING after a (re)load shows the dialog but marks it
                        // invisible. Later LOADING emissions show it normally. The flag is shared
                        // by all requests, so only whichever arrives first gets the hidden dialog.
                        Status.LOADING -> {
                            if (isInitialLoad) {
                                progressDialogHelper.showLoadingDialog(requireContext())
                                progressDialogHelper.isVisible = false
                                isInitialLoad = false
                            } else {
                                progressDialogHelper.showLoadingDialog(requireContext())
                            }
                        }
                    }
                })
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
     * Flattens the response into a single page list, in this order: swaps received (type 1),
     * friend/group requests (type 5), claimable free packs (type 4), then two fixed pages of types
     * 0 and 2. Both pagers get the same list, so their positions correspond.
     */
    fun userPanelUi(whatHappeningData: WhatsHappeningData) {
        val list = ArrayList<UserPanelDetails>()
        for (item in whatHappeningData.swapsGot.list) {
            val item1 = UserPanelDetails()
            item1.viewType = 1
            item1.swapsGot = item
            // Every swap entry shares the section-level time, not a per-item one.
            item1.time = whatHappeningData.swapsGot.time
            list.add(item1)
        }

        for (item in whatHappeningData.friends_grp_req_got.list) {
            val item1 = UserPanelDetails()
            item1.viewType = 5
            item1.friendGroupDetails = item
            list.add(item1)
        }

        for (item in whatHappeningData.packs.list) {
            // A pack is shown only when hasFree == 1 and freeAfter is zero or negative, meaning no
            // wait remains. A pack with freeAfter of 1 or more is skipped.
            if (item.hasFree == 1) {
                if (item.freeAfter <= BigInteger.ZERO) {
                    val item1 = UserPanelDetails()
                    item1.viewType = 4
                    item1.packs = item
                    list.add(item1)
                }
            }
        }

        // These two pages are always appended, so the list has at least two items even when every
        // section is empty.
        val item1 = UserPanelDetails()
        item1.viewType = 0
        val item2 = UserPanelDetails()
        item2.viewType = 2
        list.add(item1)
        list.add(item2)

        val viewPagerTask: ViewPager2? = requireView().findViewById<ViewPager2>(R.id.requestDetailScroll)
        viewPagerTask?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPagerTask?.adapter = AdapterSwapDetails(listener, list)
        // Keeps up to 3 pages on each side alive, so neighbouring detail pages stay bound while
        // swiping.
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

        // With 105 dp padding on both sides and clipping off, the neighbouring cards peek in. For
        // example, at density 2.0 this is 210 px per side.
        val nextItemVisibleDp = 105
        val pageTranslationX = nextItemVisibleDp.dpToPx(resources.displayMetrics)

        val viewPager2 = requireView().findViewById<ViewPager2>(R.id.swapRequestScroll)
        viewPager2?.orientation =
            ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2?.setAdapter(AdapterSwapRequest(list))
        // A smaller limit than the detail pager. Pages are still linked only through the selection
        // callbacks.
        viewPager2?.offscreenPageLimit = 2
        viewPager2?.setClipToPadding(false) //Whether child views should be respect padding region or not.
        viewPager2?.setClipChildren(false) // Show neighboring items

        viewPager2?.setPadding(pageTranslationX, 0, pageTranslationX, 0)
        viewPager2?.layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR
        viewPager2?.setPageTransformer(UserPanelPageTransformer)
        requireView().findViewById<ScrollingPagerIndicator>(R.id.indicator)?.attachToPager(
            requireView().findViewById<ViewPager2>(
                R.id.swapRequestScroll
            )
        )
    }

    /**
     * loginVisivliy is accepted but never read in this method.
     */
    private fun getBanners(loginVisivliy: Boolean) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.bannerDetails()
                .observe(this, ResourceObserver.getObserver {
                    progressDialogHelper.dismissProgressDialog()
                    when (it.status) {
                        Status.SUCCESS -> {
                            if (it.data?.data != null) {
                                if (it.data.status) {
                                    setBanners(it.data.data!!)


                                }

                            }
                        }
                        Status.ERROR -> {
                            showAlert(
                                requireActivity(),
                                requireActivity().getString(R.string.connect_lost_message),
                                requireActivity().getString(R.string.ok_title),
                                requireActivity().getString(R.string.connection_lost),
                                null,
                                null
                            )
                        }
                        Status.LOADING -> {
                            if (isInitialLoad) {
                                progressDialogHelper.showLoadingDialog(requireContext())
                                progressDialogHelper.isVisible = false
                                isInitialLoad = false
                            } else {
                                progressDialogHelper.showLoadingDialog(requireContext())
                            }
                        }
                    }
                })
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

    private fun getConitnuePlaying() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.continuePlayingDetails()
                .observe(this, ResourceObserver.getObserver {
                    progressDialogHelper.dismissProgressDialog()
                    when (it.status) {
                        Status.SUCCESS -> {
                            if (it.data?.data != null) {
                                if (it.data.status) {
                                    // An empty list leaves the section in whatever visibility it
                                    // had. For guests it stays hidden.
                                    if (it.data?.data!!.isNotEmpty()) {
                                        requireView().findViewById<CustomFontTextview>(R.id.contiTv)?.visibility = View.VISIBLE
                                        requireView().findViewById<CustomFontTextview>(R.id.seeAllTv)?.visibility = View.VISIBLE
                                        requireView().findViewById<RecyclerView>(R.id.continueRv)?.visibility = View.VISIBLE
                                        homeSubscriptionsAdapter =
                                            HomeSubscriptionsDiscreteAdapter(
                                                it.data.data!!,
                                                requireActivity(),
                                                null
                                            )

                                        requireView().findViewById<DiscreteScrollView>(R.id.continueRv)?.apply {
                                            setOrientation(DSVOrientation.HORIZONTAL)
                                            setSlideOnFling(true)
                                            // Keeps every item laid out off-screen, one per
                                            // subscription. Cost grows with the list size.
                                            setOffscreenItems(it.data.data!!.size)
                                            setOverScrollEnabled(true)
                                            adapter = homeSubscriptionsAdapter
                                            // A new listener is added on each successful load.
                                            // Repeated refreshes stack listeners on the same view.
                                            addScrollStateChangeListener(AlbumScrollStateChangeListener())
                                        }
                                    }
                                }
                            }
                        }
                        Status.ERROR -> {
                            showAlert(
                                requireActivity(),
                                requireActivity().getString(R.string.connect_lost_message),
                                requireActivity().getString(R.string.ok_title),
                                requireActivity().getString(R.string.connection_lost),
                                null,
                                null
                            )
                        }
                        Status.LOADING -> {
                            if (isInitialLoad) {
                                progressDialogHelper.showLoadingDialog(requireContext())
                                progressDialogHelper.isVisible = false
                                isInitialLoad = false
                            } else {
                                progressDialogHelper.showLoadingDialog(requireContext())
                            }
                        }
                    }
                })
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

    private fun getRecommended() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.recommendedDetails()
                .observe(this, ResourceObserver.getObserver {
                    progressDialogHelper.dismissProgressDialog()
                    when (it.status) {
                        Status.SUCCESS -> {
                            if (it.data?.data != null) {
                                if (it.data.status) {
                                    requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)?.visibility = View.VISIBLE
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)?.visibility = View.VISIBLE
                                    requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv)?.visibility = View.VISIBLE
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                                        ?.setHasFixedSize(true)

                                    // Caches up to 20 off-screen item views instead of rebinding
                                    // them when scrolling back.
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                                        ?.setItemViewCacheSize(20)


                                    swapCardsHomeAdapter =
                                        SwapCardsHomeAdapter(
                                            StoreAlbumSelectionType.RECOMMENDED.name,
                                            recommendSelectionListener
                                        )
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                                        ?.adapter = swapCardsHomeAdapter
                                    // The adapter is rebuilt before the list is added, so a
                                    // refresh replaces the items instead of appending to them.
                                    swapCardsHomeAdapter?.addList(it.data.data!!)
                                }
                            }
                        }
                        Status.ERROR -> {
                            showAlert(
                                requireActivity(),
                                requireActivity().getString(R.string.connect_lost_message),
                                requireActivity().getString(R.string.ok_title),
                                requireActivity().getString(R.string.connection_lost),
                                null,
                                null
                            )
                        }
                        Status.LOADING -> {
                            if (isInitialLoad) {
                                progressDialogHelper.showLoadingDialog(requireContext())
                                progressDialogHelper.isVisible = false
                                isInitialLoad = false
                            } else {
                                progressDialogHelper.showLoadingDialog(requireContext())
                            }
                        }
                    }
                })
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
            // Child 0 of a ViewPager2 is its internal RecyclerView. Over-scroll is turned off on
            // it, not on the pager.
            getChildAt(0).overScrollMode =
                View.OVER_SCROLL_NEVER // For avoiding an over-scroll animation with a delay.

            // 80 raw pixels of right padding, not dp. The visible slice of the next banner
            // therefore varies with screen density.
            setPadding(
                0,
                0,
                80,
                0
            ) //It is used by the RecyclerView that respect padding. See getLeftPaddingOffset().
            layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR
            setPageTransformer(BannerPageTransformer(this@apply))
            // Adds one more callback on each successful banner load. Earlier callbacks stay
            // registered on the same pager.
            registerOnPageChangeCallback(
                BannerPageChangeCallback(
                    this@apply,
                    bannersList
                )
            )
        }
    }

    private val listener = HomeUserPanelListener(this)

    private fun getTrendingAlbums(searchString: String = "") {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            mySubscriptionsViewModel.getTrendingAlbums(searchString)
                .observe(this, ResourceObserver.getObserver {
                    progressDialogHelper.dismissProgressDialog()
                    when (it.status) {
                        Status.SUCCESS -> {
                            requireView().findViewById<RecyclerView>(R.id.recommendedRv)?.apply {
                                visibility = View.VISIBLE
                                requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)?.visibility = View.VISIBLE
                                // A null payload leaves the list visible but unchanged.
                                it.data?.let {
                                    val layoutManager = LinearLayoutManager(requireContext())
                                    setLayoutManager(layoutManager)
                                    setHasFixedSize(true)
                                    setItemViewCacheSize(10)
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)?.adapter =
                                        TrendingAlbumsAdapter(
                                            tredingSelectionListener,
                                            null
                                        )
                                    (requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                                        ?.adapter as TrendingAlbumsAdapter)
                                        .submitList(it)

                                    // The search bar is shown again only after an unfiltered load.
                                    // Searched results leave its state alone.
                                    if (searchString.isEmpty()) {
                                        (requireParentFragment().requireParentFragment().parentFragment?.parentFragment as StoreContainerFragment)
                                            .hideSearch(false)
                                    }
                                }
                            }
                        }
                        Status.ERROR -> {
                            when (it.message) {
                                // Both branches hide the section the same way. Running out of data
                                // and any other error look the same to the user, and no alert is
                                // shown.
                                StringHelper.noDataAvailable -> {

                                    requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)
                                        ?.visibility = View.GONE
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                                        ?.visibility =
                                        View.GONE
                                }
                                else -> {
                                    requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)
                                        ?.visibility = View.GONE
                                    requireView().findViewById<RecyclerView>(R.id.recommendedRv)
                                        ?.visibility =
                                        View.GONE
                                }
                            }
                        }
                        Status.LOADING -> {
                            if (isInitialLoad) {
                                progressDialogHelper.showLoadingDialog(requireContext())
                                progressDialogHelper.isVisible = false
                                isInitialLoad = false
                            } else {
                                progressDialogHelper.showLoadingDialog(requireContext())
                                // Later loads hide the list while fetching. The first load leaves
                                // it as it was.
                                requireView().findViewById<RecyclerView>(R.id.recommendedRv)?.visibility=View.GONE
                                requireView().findViewById<CustomFontTextview>(R.id.recommendedTv)?.visibility=View.GONE
                            }
                        }
                    }
                })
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

    val recommendSelectionListener = RecommendSelectionListener(this)

    val tredingSelectionListener = TredingSelectionListener(this)

    fun subscribeToAlbum(
        recommendedData: RecommendedData,
        itemPosition: Int,
        swapCardList: List<RecommendedData>
    ) {
        // Observed with the activity as owner. The observer outlives this fragment's view, so its
        // requireView() and requireContext() calls fail if the fragment is gone when a result
        // arrives. itemPosition and swapCardList are not used.
        mySubscriptionsViewModel.subscribeToAlbum(recommendedData.id)
            .observe(requireActivity(), ResourceObserver.getObserver {
                progressDialogHelper.dismissProgressDialog()
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data?.status != null) {
                            if (it.data.status) {
                                showToast(getString(R.string.subscribed_successfully))
                                // After subscribing, the subscription and panel sections are
                                // refetched so the new album appears.
                                getConitnuePlaying()
                                getWhatsHappendingNow()
                            }
                        }
                    }
                    Status.ERROR -> {
                        showAlert(
                            requireActivity(),
                            requireActivity().getString(R.string.connect_lost_message),
                            requireActivity().getString(R.string.ok_title),
                            requireActivity().getString(R.string.connection_lost),
                            null,
                            null
                        )
                    }
                    Status.LOADING -> {
                        progressDialogHelper.showLoadingDialog(requireContext())
                    }
                }
            })
    }

    private fun subscribeToTrendingAlbum(
        recommendedData: TrendingAlbum,
        itemPosition: Int,
        swapCardList: List<TrendingAlbum>
    ) {
        mySubscriptionsViewModel.subscribeToAlbum(recommendedData.id)
            .observe(requireActivity(), ResourceObserver.getObserver {
                progressDialogHelper.dismissProgressDialog()
                when (it.status) {
                    Status.SUCCESS -> {
                        if (it.data?.status != null) {
                            if (it.data.status) {
                                showToast(getString(R.string.subscribed_successfully))
                                // Reloads trending with the current search text, so the list stays
                                // filtered. When the field is absent, an empty string loads the
                                // full list.
                                var searchString = ""
                                requireView().findViewById<EditText>(R.id.searchBarEt)?.let {
                                    searchString = it.text.toString().trim()
                                }
                                getTrendingAlbums(searchString)
                                getConitnuePlaying()
                                getWhatsHappendingNow()
                            }
                        }
                    }
                    Status.ERROR -> {
                        showAlert(
                            requireActivity(),
                            requireActivity().getString(R.string.connect_lost_message),
                            requireActivity().getString(R.string.ok_title),
                            requireActivity().getString(R.string.connection_lost),
                            null,
                            null
                        )
                    }
                    Status.LOADING -> {
                        progressDialogHelper.showLoadingDialog(requireContext())
                    }
                }
            })
    }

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

    private var isTutorialPresented: Boolean = false
    private fun showTutorialDialogFragment() {
        isTutorialPresented = true
        TutorialDialogFragment().apply {
            isCancelable = false
            show(requireActivity().supportFragmentManager, null)
        }
    }

    /**
     * A CANCEL result opens the "something happened" flip screen. Any other status opens the swap
     * details for the request ids the server returns. A missing id becomes the string "null"
     * through toString().
     */
    internal fun acceptRejectCancel(id: Long, status: String) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.acceptRejectCancel(id, status).observe(this,
                ResourceObserver.getObserver {
                    when (it.status) {
                        Status.SUCCESS -> {
                            progressDialogHelper.dismissProgressDialog()
                            if (it.data?.status != null) {
                                if (it.data.status) {
                                    if (status == SwapDetailsStatus.CANCEL.name) {
                                        (requireParentFragment() as RootContainerFragment).
                                        presentCardFlipFragment(null, CardFlipFragment.getBundleSomethingHappened())
                                    } else {
                                        val path = it.data.extra_data?.swap_request_id.toString()
                                        val selectedRequestId =
                                            it.data.extra_data?.selectedSwapRequestId.toString()
                                        (requireParentFragment() as RootContainerFragment).
                                        presentFragment(R.id.action_dialogRootContainerFragment_to_swapContainerFragment,
                                            SwapContainerFragment.getBundle(path, selectedRequestId,
                                                SwapContainerFragment.SWAP_DETAILS))
                                    }
                                }
                            }
                        }
                        Status.ERROR -> {

                            progressDialogHelper.dismissProgressDialog()
                            // The error message "401" is the marker for an authorization failure.
                            // It is sent to the activity's handler instead of being shown as a
                            // toast.
                            if (it.message == "401") {
                                (requireActivity() as MainActivity).networkErrorMessage()
                            } else {
                                showToast(it.message)
                            }

                        }
                        Status.LOADING -> {
                            progressDialogHelper.showLoadingDialog(requireContext())
                        }
                    }
                })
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

    internal fun accpetReqApi(requestId: Int) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.acceptRequest(requestId).observe(this,
                ResourceObserver.getObserver {
                    when (it.status) {
                        Status.SUCCESS -> {
                            progressDialogHelper.dismissProgressDialog()
                            if (it.data?.status != null) {
                                if (it.data.status) {
                                    getWhatsHappendingNow()
                                    showToast(StringHelper.swapRequestAcceptedSuccessfully)
                                }
                            }
                        }
                        Status.ERROR -> {

                            progressDialogHelper.dismissProgressDialog()

                            if (it.message == "401") {
                                (requireActivity() as MainActivity).networkErrorMessage()
                            } else {
                                showToast(it.message)
                            }

                        }
                        Status.LOADING -> {
                            progressDialogHelper.showLoadingDialog(requireContext())
                        }
                    }
                })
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

    internal fun rejectReqApi(requestId: Int) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.rejectRequest(requestId).observe(this,
                ResourceObserver.getObserver {
                    when (it.status) {
                        Status.SUCCESS -> {
                            progressDialogHelper.dismissProgressDialog()
                            if (it.data?.status != null) {
                                if (it.data.status) {
                                    getWhatsHappendingNow()

                                    showToast(StringHelper.swapRequestRejectedSuccessfully)

                                }
                            }
                        }
                        Status.ERROR -> {

                            progressDialogHelper.dismissProgressDialog()
                            if (it.message == "401") {
                                (requireActivity() as MainActivity).networkErrorMessage()
                            } else {
                                showToast(it.message)
                            }

                        }
                        Status.LOADING -> {
                            progressDialogHelper.showLoadingDialog(requireContext())
                        }
                    }
                })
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
     * position and list are not used. The coins shown in the snackbar are freeCoins as given by
     * the caller, while the balance grows by the amount the server returns.
     */
    internal fun claimFreeCoins(
        freeCoins: Int,
        position: Int,
        list: MutableList<UserPanelDetails>
    ) {
        // Does nothing when the fragment has no activity.
        lifecycleActivity?.let {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                coinsViewModel.claimFreeCoins()
                    .observe(this, ResourceObserver.getObserver {
                        when (it.status) {
                            Status.SUCCESS -> {
                                progressDialogHelper.dismissProgressDialog()
                                if (it.data?.status != null) {
                                    if (it.data.status) {
                                        if (it.data.data != null) {
                                            // The formatted balance is stored back. For example,
                                            // balance 100 with 25 returned stores the format of
                                            // 125.
                                            StickersPreferences.coinBalance =
                                                CommonUtils.coinsBalanceFormat(
                                                    StickersPreferences.coinBalance + it.data.data!!.toInt()
                                                )
                                            homeEvent = 1
                                            showExtendSnackbarWithMessage(
                                                requireContext(),
                                                requireActivity().getString(
                                                    R.string.you_have_earned_coins,
                                                    freeCoins.toString()
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            Status.ERROR -> {
                                progressDialogHelper.dismissProgressDialog()
                                if (it.message == "401") {

                                    (requireActivity() as MainActivity).networkErrorMessage()
                                } else {

                                    // This exact server message for an already-claimed reward goes
                                    // to the activity's network-error handler instead of a toast.
                                    // Any change in the wording makes it fall through to
                                    // showToast.
                                    if (it.message == "You have already claimed coins for today with coin type free reward.") {
                                        (requireActivity() as MainActivity).networkErrorMessage()
                                    }else{
                                        showToast(it.message)
                                    }



                                }
                            }
                            Status.LOADING -> {

                                progressDialogHelper.showLoadingDialog(requireContext())
                            }
                        }
                    })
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

    internal fun buyAndGetItApi(
        data: PackList,
        position: Int,
        list: MutableList<UserPanelDetails>
    ) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // A progress dialog with text is shown first; the LOADING state then replaces it with
            // the plain loading dialog.
            progressDialogHelper.showProgressDialog(
                requireContext(),
                getString(R.string.please_wait)
            )
            mySubscriptionsViewModel.buyPack(data.id.toString())
                .observe(this, ResourceObserver.getObserver {
                    when (it.status) {
                        Status.SUCCESS -> {
                            progressDialogHelper.dismissProgressDialog()
                            if (it.data?.status != null) {

                                // "Completed" is reported whenever a response body arrives, even
                                // when its status flag is false.
                                postPackPurchaseEvent(UpshotStatus.Completed, data, data.hasFree)

                                if (it.data.status) {
                                    if (data.hasFree == 1) {
                                        var str = ""
                                        if (data.hasFree == 1) {
                                            str = "free"
                                        }
                                        CCTEvents.postEvent(
                                            this@HomeFragment,
                                            EventConstant.HomeFragment,
                                            EventConstant.EventElementType,
                                            EventConstant.EventElementNameGetFreePack,
                                            EventConstant.EventElementPackID,
                                            data.id.toString() + "_type_" + str,
                                            EventConstant.EventElementTextKey,
                                            data.albumName
                                        )
                                    } else {
                                        CCTEvents.postEvent(
                                            this@HomeFragment,
                                            EventConstant.HomeFragment,
                                            EventConstant.EventElementType,
                                            EventConstant.EventElementNameBuyPack,
                                            EventConstant.EventElementPackID,
                                            data.id.toString() + "_type" + data.hasFree,
                                            EventConstant.EventElementTextKey,
                                            data.albumName
                                        )
                                    }

                                    // With no packet held by the activity, the animation opens
                                    // with the purchased packet. Otherwise the balance and the
                                    // activity's stored packet are updated in place and the panel
                                    // is reloaded.
                                    if ((requireActivity() as MainActivity).stickerPacket == null) {
                                        homeEvent = 1
                                        (requireActivity() as MainActivity).setCoinsBalance()
                                        navigateToAnimation(it.data.data!!)
                                    } else {
                                        StickersPreferences.coinBalance =
                                            CommonUtils.coinsBalanceFormat(it.data.data!!.coinsBalance)
                                        (requireActivity() as MainActivity).onBoardingCompletionDetail!!.result!!.coins_balance =
                                            StickersPreferences.coinBalance

                                        (requireActivity() as MainActivity).stickerPacket =
                                            it.data.data!!.data
                                        getWhatsHappendingNow()
                                        showToastWithToastType(
                                            StringHelper.youHaveUnlockeddStickers,
                                            ToastType.COIN.name
                                        )

                                    }

                                }
                            }
                        }
                        Status.ERROR -> {
                            postPackPurchaseEvent(UpshotStatus.Failed, data, data.hasFree)
                            progressDialogHelper.dismissProgressDialog()

                            if (it.message == "401") {
                                (requireActivity() as MainActivity).networkErrorMessage()
                            } else {
                                showToast(it.message)
                            }

                        }
                        Status.LOADING -> {
                            postPackPurchaseEvent(UpshotStatus.Started, data, data.hasFree)
                            progressDialogHelper.showLoadingDialog(requireContext())
                        }
                    }
                })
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

    internal fun postPackPurchaseEvent(
        status: UpshotStatus,
        packList: PackList,
        isFree: Int
    ) {
        // A free pack (isFree == 1) is reported with cost 0 whatever its price.
        val cost = if (isFree == 1) 0 else packList.price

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
     * Passes the packet to the animation dialog. The loading dialog is dismissed only once the
     * animation reports it has opened, so the wait indicator stays up until then.
     */
    internal fun navigateToAnimation(
        stickerPacket: Packet
    ) {
        StickerPacketAnimation().apply {
            arguments = Bundle().apply {
                putSerializable("sticker_packet", stickerPacket)
                putSerializable("sticker_packet_navigation", "packet")
            }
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
