/*
 * Hosts the app's main screens in one fragment frame under a five-tab bottom bar, and routes
 * navigation, back presses, deep links and promo-code claims through it. Every screen change goes
 * through replaceFragment, which adds a back-stack entry, and sets bottomBarTag; popFragment later
 * branches on that tag and on the current fragment to pop one or two entries, restore the toolbar,
 * or ask to exit. A broadcast receiver registered in onResume either refreshes a visible list at
 * once or sets a shouldRefresh flag, which the matching load method clears before scheduling a
 * delayed refresh. Intent data and extras are dispatched by getBundleData from both onCreate and
 * onNewIntent. The toolbar views are shared by every screen, so each screen's show method resets
 * their visibility, icons and click handlers.
 */
package net.weltaren.stickers.features.home.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quadavan.QuadaVan
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.callback.BKActivityCallback
import com.google.android.material.tabs.TabLayout
import com.scottyab.rootbeer.RootBeer
import com.singhajit.sherlock.crashes.activity.CrashListActivity
import kotlinx.android.synthetic.main.activity_home.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.BirthDaySelectionListener
import net.weltaren.stickers.features.SwapSelectionListener
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.country.AskUserCountryFragment
import net.weltaren.stickers.features.createAlbum.CreateAlbumActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.createTemplate.preview.model.PreviewViewModel
import net.weltaren.stickers.features.dialogs.AlbumsListDialogFragment
import net.weltaren.stickers.features.dialogs.TutorialDialogFragment
import net.weltaren.stickers.features.home.albums.AlbumsFragment
import net.weltaren.stickers.features.home.albums.MyAlbumListingFragment
import net.weltaren.stickers.features.home.more.ClaimPromoCodeActivity
import net.weltaren.stickers.features.home.more.MoreOptionType
import net.weltaren.stickers.features.home.more.MoreOptionsFragment
import net.weltaren.stickers.features.home.more.MyOrdersFragment
import net.weltaren.stickers.features.home.more.OptionSelectionListener
import net.weltaren.stickers.features.home.more.TutorialsVideoFragment
import net.weltaren.stickers.features.home.more.WebViewFragment
import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.features.home.notifications.NotificationsActivity
import net.weltaren.stickers.features.home.settings.SelectAvatarFragment
import net.weltaren.stickers.features.home.settings.SelectDialogAvatarFragment
import net.weltaren.stickers.features.home.settings.UserProfileFragment
import net.weltaren.stickers.features.home.settings.UserProfileFragmentEdit
import net.weltaren.stickers.features.home.store.fragments.CoinsFragment
import net.weltaren.stickers.features.home.store.fragments.StoreFragment
import net.weltaren.stickers.features.home.swap.fragments.CongratulationsFragment
import net.weltaren.stickers.features.home.swap.fragments.FriendsGroupFragment
import net.weltaren.stickers.features.home.swap.fragments.FriendsGroupSeeAllFragment
import net.weltaren.stickers.features.home.swap.fragments.SwapFragment
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.model.SwapDetails
import net.weltaren.stickers.features.home.swap.swapDetails.SwapDetailsFragment
import net.weltaren.stickers.features.login.CreateNickNameActivity
import net.weltaren.stickers.features.promoCode.PromoCodeRewardAnimation
import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.features.promoCode.data.Pack
import net.weltaren.stickers.features.promoCode.model.PromoCodeViewModel
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.features.rewards.RewardsActivity
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.doWithDelayOnMainThread
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.helper.launchPushIntent
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showGuestUserAlert
import net.weltaren.stickers.utilities.helper.showGuestUserAlertForPromoCode
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.constants.PromoCodeNaviOptions
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.inAppBilling.InAppBillingHelper
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.AuthenticateUpshot
import net.weltaren.stickers.utilities.upshot.UpshotClaimPromoCodeScreenFrom
import net.weltaren.stickers.utilities.upshot.sendUserDetailsToUpshot

/**
 * Serves as the click listener for the toolbar views, as the SwapSelectionListener that home and
 * swap fragments use to open swap details, and as the BirthDaySelectionListener that opens the
 * birthday dialog.
 */
class HomeActivity : BaseActivityWithJob(), View.OnClickListener, SwapSelectionListener,
    BirthDaySelectionListener {
    /**
     * Fragment fields are lateinit and are created by their load methods, so a field exists only
     * once its screen has been opened; several methods check isInitialized before touching one.
     */
    private lateinit var userProfileFragment: UserProfileFragment
    private lateinit var userProfileFragmentEdit: UserProfileFragmentEdit
    private lateinit var avatarFragment: SelectAvatarFragment
    private lateinit var avatarDialogFragment: SelectDialogAvatarFragment
    private lateinit var friendsGroupFragment: FriendsGroupCreateFragment
    private lateinit var webViewFragment: WebViewFragment
    private lateinit var tutorialsVideoFragment: TutorialsVideoFragment
    /**
     * Set only by the user-profile loaders; its getString() supplies both the toolbar title and
     * the back-stack entry name for those screens.
     */
    private var selectedTagInMore: MoreOptionType? = null
    private lateinit var congratulationsFragment: CongratulationsFragment
    /**
     * The tab the current screen belongs to. popFragment branches on it, so screens opened from
     * More also set MORE to keep back presses in that branch. The default HOME matches the home
     * fragment that onCreate loads first.
     */
    var bottomBarTag: HomeBottomBarTags = HomeBottomBarTags.HOME
    /**
     * Created once and reused on every return to the Home tab, so its loaded state survives tab
     * switches.
     */
    lateinit var homeFragment: HomeFragment
    /**
     * Replaced by a new instance on every loadSwapFragment call, so delayed refreshes and
     * popFragment always act on the most recent instance.
     */
    lateinit var swapFragment: SwapFragment
    /** Whether swapFragment has been assigned yet, for the delayed refresh helpers outside this class. */
    val isSwapFragmentInitialized: Boolean get() = this::swapFragment.isInitialized
    lateinit var albumsFragment: AlbumsFragment
    lateinit var storeFragment: StoreFragment
    lateinit var moreOptionsFragment: MoreOptionsFragment
    lateinit var myAlbumsListingFragment: MyAlbumListingFragment
    lateinit var mySubscriptionListingFragment: MySubscriptionListingFragment
    lateinit var myOrdersFragment: MyOrdersFragment
    private lateinit var askCountryFragment: AskUserCountryFragment
    /**
     * Assigned at the end of onCreate, after setupBottomNavigationBar has attached the tab
     * listener to the same view.
     */
    lateinit var bottomNavigationTab: TabLayout
    /**
     * Each flag records a refresh request that arrived while its screen was not showing. The load
     * method for that screen clears the flag and refreshes 300 ms later. Example: a HOME broadcast
     * while the user is on Store sets shouldRefreshHome, and the next loadHomeFragment resets it
     * and calls homeFragment.refresh() after the delay.
     */
    private var shouldRefreshHome: Boolean = false
    private var shouldRefreshIgot: Boolean = false
    private var shouldRefreshIoffered: Boolean = false
    private var shouldRefreshMyAlbums: Boolean = false
    private var shouldRefreshSubscriptions: Boolean = false
    private var shouldRefreshStoreCoins: Boolean = false
    private var shouldRefreshStore: Boolean = false
    /**
     * True while a congratulations screen opened from a notification extra is showing; it has no
     * screen beneath it to skip, so popFragment pops one entry instead of two and then resets the
     * flag.
     */
    private var isFromNotifications = false


    /**
     * Created once by initReciever on the first resume, registered on every onResume, and
     * unregistered in onDestroy.
     */
    lateinit var mReceiver: BroadcastReceiver

    /**
     * Request code passed to requestPermissions by checkForLocationPermission.
     */
    val LOCATION_REQUEST_CODE = 99

    /**
     * Initialized in onCreate; checkAndConsumeTokenOfFailedPurchase later uses the same client to
     * consume a stored purchase token.
     */
    private val inAppBillingHelper: InAppBillingHelper = InAppBillingHelper()
    private lateinit var swapDetailsFragment: SwapDetailsFragment

    /**
     * Backs both promo-code flows: initiateClaimRequest checks a code's type, and claimRequest
     * claims it.
     */
    private val promoCodeViewModel: PromoCodeViewModel by lazyViewModel()

    /**
     * Shared progress dialog: getAlbumStatus shows it, and the reward animation dismisses it when
     * it opens.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    var via: UpshotClaimPromoCodeScreenFrom = UpshotClaimPromoCodeScreenFrom.Home

    /**
     * Used only by getAlbumStatus, to load an invited album's details.
     */
    private val previewViewModel: PreviewViewModel by lazyViewModel()

    /**
     * Bottom-bar tabs, each returning its localized title. The title is read through a context
     * that LocaleHelper.setLocale builds for FirebasePreferences.language, so it follows the
     * in-app language. The same text is used as the toolbar title and as the back-stack entry
     * name. The !! throws if setLocale or its resources are null.
     */
    enum class HomeBottomBarTags {


        HOME {
            override fun getString() =
                LocaleHelper.setLocale(
                    StickersApplication.mApplication,
                    FirebasePreferences.language
                )?.resources?.getString(R.string.home_tutorial_title)!!
        },
        SWAP {
            override fun getString() =
                LocaleHelper.setLocale(
                    StickersApplication.mApplication,
                    FirebasePreferences.language
                )?.resources?.getString(R.string.swap_tutorial_title)!!
        },
        ALBUMS {
            override fun getString() =
                LocaleHelper.setLocale(
                    StickersApplication.mApplication,
                    FirebasePreferences.language
                )?.resources?.getString(R.string.myalbums_title_text_myalbums)!!
        },
        STORE {
            override fun getString() =
                LocaleHelper.setLocale(
                    StickersApplication.mApplication,
                    FirebasePreferences.language
                )?.resources?.getString(R.string.store_tutorial_title)!!
        },
        MORE {
            override fun getString() =
                LocaleHelper.setLocale(
                    StickersApplication.mApplication,
                    FirebasePreferences.language
                )?.resources?.getString(R.string.more_tutorial_title)!!
        };

        // Overridden by every constant; there is no shared default title.
        abstract fun getString(): String

    }

    /**
     * Reads whatever fragment fragment_frame holds. Because commit() is asynchronous, right after
     * replaceFragment this can still return the previous fragment until the transaction runs.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_frame)
    }

    /**
     * setContentView must run before any synthetic view is touched. setupBottomNavigationBar loads
     * the home fragment before getBundleData runs, so any screen an extra opens is stacked above
     * home.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RootBeer(this)

        setContentView(R.layout.activity_home)

        // Sends the push token to the server only while it is not yet marked as sent.
        checkAndSendFireBaseToken()

        initInAppBilling()
        setupBottomNavigationBar()
        getBundleData(intent)
        bottomNavigationTab = bottomNavigationView
    }

    /**
     * Receives intents delivered to an already running instance. Because setIntent is not called,
     * the activity's intent property still returns the launching intent. After the album_created
     * checks, the extras are dispatched the same way as in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let {
            // The albums list is refreshed only if the fragment exists and the current tab is
            // ALBUMS or MORE; otherwise it loads fresh data when it is next opened.
            if (it.hasExtra("album_created") && bottomBarTag == HomeBottomBarTags.ALBUMS && this::albumsFragment.isInitialized) {
                albumsFragment.refreshMyAlbums()
            }

            if (it.hasExtra("album_created") && bottomBarTag == HomeBottomBarTags.MORE && this::albumsFragment.isInitialized) {
                albumsFragment.refreshMyAlbums()
            }
            getBundleData(it)
        }

    }

    /**
     * Dispatches by view identity. Because the same toolbar views carry different icons on
     * different screens, the action depends on the fragment currently in the frame.
     */
    override fun onClick(v: View?) {
        val currentFragment = getCurrentFragment()
        // On root tab screens the back arrow shows the notification icon, so it opens
        // notifications there and acts as back everywhere else.
        if (v == back_arrow) {

            if (currentFragment is HomeFragment || currentFragment is SwapFragment || currentFragment is StoreFragment || currentFragment is MoreOptionsFragment) {
                startActivity(Intent(this, NotificationsActivity::class.java))
            } else {
                popFragment()
            }

        }
        // Mirrors the icons the toolbar methods give this view: trending on home, create album on
        // the albums tab, and a tick on avatar selection (set by showChooseOption).
        if (v == searchImageview) {
            if (currentFragment is HomeFragment && this::homeFragment.isInitialized && homeFragment?.isVisible!!) {

                // Guests see the trending list and signed-in users see recommendations; both start
                // for a result under the same refresh request code.
                if (StickersPreferences.getLoginType() == LoginType.GUEST.name) {
                    startActivityForResult(Intent(this, TrendingAlbumActivity::class.java), AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
                } else {
                    startActivityForResult(Intent(this, RecommendedAlbumActivity::class.java), AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
                }

            } else if (currentFragment is SwapFragment) {

            } else if (currentFragment is AlbumsFragment && this::albumsFragment.isInitialized && albumsFragment?.isVisible!!) {
                startActivity(Intent(this, CreateAlbumActivity::class.java))
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
            } else if (currentFragment is SelectAvatarFragment) {
                // Checks connectivity before uploading a new avatar; offline, a connection-lost
                // alert is shown instead.
                if (isNetworkAvailable(StickersApplication.mApplication)){
                    avatarFragment.updateUserProfileImage()
                }else{
                    showAlert(
                        this,
                        this.getString(R.string.connect_lost_message),
                        this.getString(R.string.ok_title),
                        this.getString(R.string.connection_lost),
                        null,
                        null
                    )
                }

            }

        }

        // Acts only while home is showing. Guests get a sign-up prompt instead of the claim
        // screen.
        if (v == promoCodeImageView) {
            if (currentFragment is HomeFragment && this::homeFragment.isInitialized && homeFragment?.isVisible!!) {
                if (StickersPreferences.getLoginType() == LoginType.GUEST.name) {
                    showGuestUserAlertForPromoCode(this)
                } else {
                    openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.Home.name)
                }
            }
        }

        if (v == rightOption) {

        }
    }

    /**
     * Only RESULT_OK results are handled. After a guest signs up, the already opened lists are
     * reloaded. After a promo claim, the returned navigation option chooses between an album
     * preview (album_id, or -1 when missing, shown as SUBSCRIBED) and the store tab.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_GUEST_USER_SIGN_UP) {
                loadForGuestUser()
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_PROMO_CODE_CLAIM && data != null) {
                val intentCode = data.getStringExtra("PROMO_CODE_ON_RESULT_NAVIGATION_OPTION")
                if (intentCode == PromoCodeNaviOptions.ALBUM_PREVIEW.name) {
                    val albumId = data.getIntExtra("album_id", -1)
                    val intent = Intent(this, AlbumPreviewActivity::class.java)
                    intent.putExtra(
                        "album_preview_type",
                        AlbumPreviewType.SUBSCRIBED
                    )
                    intent.putExtra("album_id", albumId)

                    startActivity(intent)
                } else if (intentCode == PromoCodeNaviOptions.STORE.name) {
                    navigateToStore()
                }
            }
        }
    }

    /**
     * Reloads every list fragment that already exists, so data fetched as a guest is replaced
     * after sign-up. Fragments never created are skipped because they fetch fresh data on first
     * load. If swap details are open on the swap tab, a new swap list is loaded first.
     */
    private fun loadForGuestUser() {
        if (bottomBarTag == HomeBottomBarTags.SWAP && getCurrentFragment() is SwapDetailsFragment){
            loadSwapFragment()
        }
        if (this::storeFragment.isInitialized) {
            storeFragment.refresh()
        }
        if (this::myAlbumsListingFragment.isInitialized) {
            myAlbumsListingFragment.refresh()
        }
        if (this::mySubscriptionListingFragment.isInitialized) {
            mySubscriptionListingFragment.refresh()
        }
        if (this::swapFragment.isInitialized) {
            swapFragment.refreshIgot()
            swapFragment.refreshIoffered()
        }
    }

    /**
     * Called by the home and swap fragments when a swap row is chosen.
     */
    override fun onSwapSelected(swap: Swap) {
        loadSwapDetailsFragment(swap)
    }

    /**
     * Runs on every resume: it pushes the stored token to Upshot (an empty string when none is
     * stored), reloads the notification badge count, registers the refresh receiver and asks
     * QuadaVan for an activity.
     */
    override fun onResume() {
        super.onResume()

        sendUserDataToUpshot(FirebasePreferences.getFireBaseToken() ?: "")
        loadNotificationCount()
        initReciever()
        initQuadavan()
    }

    /**
     * Filters on Intent.ACTION_MAIN and registers with RECEIVER_NOT_EXPORTED, so only broadcasts
     * from this app or the system reach the receiver. The receiver object is built only on the
     * first call and reused afterwards.
     */
    private fun initReciever() {
        val mIntentFilter = IntentFilter(Intent.ACTION_MAIN)
        if (!this::mReceiver.isInitialized) {
            initBroadCastReceiver()
        }
        registerReceiver(mReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Applies the UI preferences built by AuthenticateUpshot, then requests an activity of any
     * type for the "HOME" tag. Every callback body is empty, so nothing here reacts to the result.
     */
    private fun initQuadavan() {
        val quadaVan = QuadaVan.getBKInstance()

        quadaVan.setUIPreferences(
            AuthenticateUpshot(
                this, null
            ).customUiPreferences
        )
        quadaVan.getActivity(
            this,
            BKActivityTypes.ACTIVITY_ANY,
            "HOME",
            object : BKActivityCallback {
                override fun onActivityError(error: Int) {
                }

                override fun onActivityCreated(activityType: BKActivityTypes) {
                }

                override fun onActivityDestroyed(activityType: BKActivityTypes) {
                }

                override fun quadaVanActivityPerformedActionWithParams(
                    activityType: BKActivityTypes,
                    params: MutableMap<String, Any>
                ) {
                }
            }
        )
    }

    /**
     * System back goes through popFragment, which asks for confirmation before exiting from a
     * tab's root screen.
     */
    override fun onBackPressed() {
        popFragment()
    }

    /**
     * Pairs with the registration made in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
    }

    private fun initInAppBilling() {
        // The completion callback ignores both of its arguments.
        inAppBillingHelper.initBillingClient(this) { _, _ -> }
    }

    private fun getBundleData(it: Intent) {

        if (it.data != null && it.data.toString().contains("/")) {
            var scannedCode = it.data.toString().split("/")
            initiateClaimRequest(scannedCode[scannedCode.size - 1])
        }
        val bundle = it.extras
        if (bundle != null) {
            if (bundle.containsKey("show")) {

                performCreateAlbumClick()
                loadForGuestUser()


            } else if (bundle.containsKey("bundleshowtrendingalbums")) {

                startActivity(Intent(this, TrendingAlbumActivity::class.java))
                loadForGuestUser()
            } else if (bundle.containsKey("push_message")) {
                launchPushIntent(bundle.getBundle("push_message"), this)
            } else if (bundle.containsKey("rejected_album_id")) {
                // Setting the flag first makes loadMyAlbumsFragment refresh the list after 300 ms.
                // Selecting tab 4 fires the tab listener, which loads More when that tab was not
                // already selected, so My Albums is stacked above More and back returns there.
                shouldRefreshMyAlbums = true
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(4)?.select()
                loadMyAlbumsFragment()
            } else if (bundle.containsKey("album_rejected_for_ever")) {
                shouldRefreshMyAlbums = true
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(4)?.select()
                loadMyAlbumsFragment()
            } else if (bundle.containsKey("swap_req_recieved")) {
                // The extra must hold a serialized Swap; a missing value or another type makes the
                // cast throw.
                loadSwapDetailsFragment(bundle.getSerializable("swap_req_recieved") as Swap)
            } else if (bundle.containsKey("swap_req_accepted")) {
                val swapObj = bundle.getSerializable("swap_req_accepted") as Swap
                // Goes through the id-based loader, which sets isFromNotifications so that back
                // pops only this one screen.
                loadCongratulationsFragmentUsingSwapId(swapObj.id,swapObj.user_nm)

            } else if (bundle.containsKey("album_create")) {
                performCreateAlbumClick()
            } else if (bundle.containsKey("show_friends_group")) {
                // The tag is set without selecting a tab, so a back press from the friends group
                // uses the SWAP branch of popFragment.
                bottomBarTag = HomeBottomBarTags.SWAP
                loadFriendsGroup()
            } else if (bundle.containsKey("claim_coins")){
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(3)?.select()
                loadStoreFragment()


            } else if (bundle.containsKey("showMySubscriptions")){
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(4)?.select()
                loadSubscriptionsFragment()


            }else if (bundle.containsKey("showSwapList")){
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(1)?.select()
                loadSwapFragment()


            } else if (bundle.containsKey("showUserProfile")){
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(4)?.select()
                loadUserProfileFragment()


            } else if (bundle.containsKey("showBuyCoins")){
                val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
                tabLayout?.getTabAt(3)?.select()
                showCoinsFragment()


            } else if (bundle.containsKey("shouldAskForCountry") && bundle.getBoolean("shouldAskForCountry")){

                askForCountry()
            }
        }

    }

    /**
     * The code is trimmed before it is sent. An empty code, or a null one when scan is false,
     * sends nothing. ClaimRequestObserverSetup receives the code wrapped in an ObjectRef together
     * with the scan flag. The observation is tied to this activity's lifecycle.
     */
    fun claimRequest(scan: Boolean, qrcode: String? = "", albumId: Int? = null, rewardType: String) {
        var claimCode = qrcode
        if (scan) {
            claimCode = qrcode.toString()
        }

        if (claimCode != null && claimCode.isNotEmpty()) {
            promoCodeViewModel.claimPromoCode(claimCode.trim(), scan, albumId, rewardType).observe(
                this,
                ResourceObserver.getObserver(ClaimRequestObserverSetup(this, Ref.ObjectRef<String>().apply { element = claimCode.toString() }, scan))
            )
        }
    }

    /**
     * First asks the server what kind of code this is; ClaimRequestObserver handles that answer
     * with the original, untrimmed code. An empty code makes no request.
     */
    private fun initiateClaimRequest(promoCode: String) {
        var claimCode = promoCode
        if (claimCode.isNotEmpty()) {
            promoCodeViewModel.checkPromoCodeType(claimCode.trim()).observe(
                this,
                ResourceObserver.getObserver(ClaimRequestObserver(this, promoCode))
            )
        }
    }


    /**
     * Shows a dialog listing the packs a code can be claimed for. Choosing one claims the same
     * code again with that pack's albumId and reward type "more"; a null selection is ignored.
     */
    fun showPromoCodesAlbumsFragment(scan: Boolean, qrcode: String, albums: List<Pack>) {
        val ft: FragmentManager? = supportFragmentManager
        if (ft != null) {
            val albumsListDialogFragment: AlbumsListDialogFragment =
                AlbumsListDialogFragment()
            albumsListDialogFragment.setData(albums as MutableList<Pack>, scan)
            albumsListDialogFragment.setItemClickListener(object :
                AlbumsListDialogFragment.PromoAlbumSelection {
                override fun promoSelectedAlbum(selectedAlbum: Pack?) {
                    if (selectedAlbum != null) {
                        claimRequest(scan, qrcode, selectedAlbum.albumId, "more")
                    }

                }

            })
            albumsListDialogFragment.show(ft, null)
        }
    }


    /**
     * Passes the claim result to the reward animation as a serializable argument. When the
     * animation opens, the shared progress dialog is dismissed. When it is dismissed, the chosen
     * option is routed the same way as in onActivityResult: an album preview, or the store tab.
     */
    fun showPromoCodeFragment(claimRequestData: Data?) {
        val animationView: PromoCodeRewardAnimation = PromoCodeRewardAnimation()
        val bundle = Bundle()
        bundle.putSerializable(AppConstants.BUNDLE_PROMO_CODE_REWARDS, claimRequestData)
        animationView.arguments = bundle
        animationView.setAnimationDismissListener(object : PromoCodeRewardAnimation.PromoCodeAnimationDismiss {
            override fun onDialogDismiss(selectedOption: PromoCodeNaviOptions, albumID: Int?) {
                if (selectedOption.name == PromoCodeNaviOptions.ALBUM_PREVIEW.name) {
                    val intent = Intent(this@HomeActivity, AlbumPreviewActivity::class.java)
                    intent.putExtra(
                        "album_preview_type",
                        AlbumPreviewType.SUBSCRIBED
                    )
                    intent.putExtra("album_id", albumID)

                    startActivity(intent)

                } else if (selectedOption.name == PromoCodeNaviOptions.STORE.name) {
                    navigateToStore()

                }


            }

            override fun onDialogOpened() {
                progressDialogHelper.dismissProgressDialog()
            }


        })
        animationView.show(
            supportFragmentManager,
            "PromoCodeRewardAnimation"
        )
    }



    /**
     * The create-album button is debounced to prevent double launches. The tab listener maps
     * positions 0 to 4 to the five tabs. Adding a listener does not report the tab that is already
     * selected, so home is loaded explicitly at the end.
     */
    private fun setupBottomNavigationBar() {

        createAlbum.onClickWithDebounce { performCreateAlbumClick() }

        // The middle tab sits under the create album button and must not be selectable
        val topLayout = bottomNavigationView.getChildAt(0) as ViewGroup
        val tabView: View = topLayout.getChildAt(2)
        // Disabling the view blocks taps only; code can still select position 2 through the
        // TabLayout.
        tabView.isEnabled = false

        bottomNavigationView.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> loadHomeFragment()
                    1 -> loadSwapFragment()
                    2 -> loadAlbumsFragment()
                    3 -> loadStoreFragment()
                    4 -> loadMoreFragment()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })

        loadHomeFragment()
    }

    /**
     * Guests get a sign-up prompt; signed-in users open album creation with a slide-up transition.
     */
    fun performCreateAlbumClick() {
        if (StickersPreferences.getLoginType() == LoginType.GUEST.name) {
            showGuestUserAlert(this)
        } else {
            startActivity(Intent(this, CreateAlbumActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }
    }
    /**
     * Opens CreateNickNameActivity with the same slide transition as album creation.
     */
    private fun askForCountry(){

        startActivity(Intent(this, CreateNickNameActivity::class.java))
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)


    }



    /**
     * Selecting a tab fires the tab listener, which loads that tab's fragment. Selecting the tab
     * that is already selected only triggers the empty reselect callback, and a position outside 0
     * to 4 does nothing.
     */
    public fun setBottomNavigation(position: Int) {
        bottomNavigationView.getTabAt(position)?.select()

    }

    /**
     * The toolbar is reset first because every other screen changes it. The listener is assigned
     * again on every load so the reused fragment always points at this activity.
     */
    private fun loadHomeFragment() {
        setDefaultToolbar()
        bottomBarTag = HomeBottomBarTags.HOME
        if (!this::homeFragment.isInitialized) {
            homeFragment = HomeFragment()
        }
        homeFragment.swapSelectionListener = this
        if (shouldRefreshHome) {
            shouldRefreshHome = false
            doWithDelayOnMainThread(300) { homeFragment.refresh() } //Delaying Loading Of home api call
        }

        replaceFragment(fragment = homeFragment, tag = bottomBarTag.getString())
    }

    /**
     * Builds a new SwapFragment on every call. The delayed refresh lambdas read the swapFragment
     * field when they run, so they reach this new instance after it has been attached.
     */
    fun loadSwapFragment() {
        bottomBarTag = HomeBottomBarTags.SWAP
        swapFragment = SwapFragment()
        if (this::swapFragment.isInitialized) {
            swapFragment.swapSelectionListener = this
        }
        if (shouldRefreshIgot) {
            shouldRefreshIgot = false
            doWithDelayOnMainThread(300) { swapFragment.refreshIgot() } //Delaying Loading Of offercomplete api call
        }
        if (shouldRefreshIoffered) {
            shouldRefreshIoffered = false
            doWithDelayOnMainThread(300) { swapFragment.refreshIoffered() } //Delaying Loading Of iOffered api call
        }
        if (this::swapFragment.isInitialized) {
            replaceFragment(fragment = swapFragment, tag = bottomBarTag.getString())
        }
        showToolbarOptionsForSwap(bottomBarTag.getString())

    }


    /**
     * Precondition: loadEditUserProfileFragment must have run first, because the avatar screen
     * targets userProfileFragmentEdit. The cross icon is set after showToolbarForMoreOptions
     * because that call sets the back icon.
     */
    fun loadAvatarFragment(){
        bottomBarTag = HomeBottomBarTags.MORE
        avatarFragment = SelectAvatarFragment(null)
        avatarFragment.setTargetFragment(userProfileFragmentEdit, AppConstants.RESULT_CODE_UPDATE_AVATAR_IMAGE)
        replaceFragment(fragment = avatarFragment, tag = this.getString(R.string.changeavatar_navigationbar_title_avatar))
        showToolbarForMoreOptions(this.getString(R.string.changeavatar_navigationbar_title_avatar),false)
        back_arrow.setImageResource(R.drawable.ic_cross)
    }
    /**
     * Precondition: friendsGroupFragment must already exist, because the avatar dialog reports to
     * it. The picker is shown as a dialog, not in the frame.
     */
    fun loadAvatarFragmentGroup(childFragmentManager: FragmentManager){
        bottomBarTag = HomeBottomBarTags.MORE
        avatarDialogFragment = SelectDialogAvatarFragment(null)
        avatarDialogFragment.setTargetFragment(friendsGroupFragment, AppConstants.RESULT_CODE_UPDATE_AVATAR_IMAGE)
        avatarDialogFragment.show(supportFragmentManager, "FriendsGroup")
    }

    /**
     * Opens the group editor as a dialog, passing the group and the current user's group entry
     * under "groupDetails" and "groupDetailsCurrentUser".
     */
    fun loadCreateFriendsGroup(group: Group, groupsList: GroupsList, childFragmentManager: FragmentManager){
        friendsGroupFragment = FriendsGroupCreateFragment()
        val bundle = Bundle()
        bundle.putSerializable("groupDetails", group)
        bundle.putSerializable("groupDetailsCurrentUser", groupsList)
        friendsGroupFragment.arguments = bundle
        friendsGroupFragment.show(supportFragmentManager, "FriendsGroup")
    }

    private fun loadFaqsFragment() {
        loadWebFragment(MoreOptionType.FAQS)
    }

    private fun loadTermsFragment() {
        loadWebFragment(MoreOptionType.TERMS_AND_CONDITIONS)
    }

    private fun loadPrivacyFragment() {
        loadWebFragment(MoreOptionType.PRIVACY_POLICY)
    }

    private fun loadContactSupportFragment() {
        loadWebFragment(MoreOptionType.CONTACT_SUPPORT)
    }

    /**
     * Builds a new web fragment, maps the option to a URL string resource and uses the option's
     * own title for both the back-stack name and the toolbar. Options not listed leave the URL
     * unset.
     */
    private fun loadWebFragment(selectedTag: MoreOptionType) {

        bottomBarTag = HomeBottomBarTags.MORE

        webViewFragment = WebViewFragment()

        when (selectedTag) {
            MoreOptionType.TERMS_AND_CONDITIONS -> webViewFragment.setUrl(resources.getString(R.string.terms_and_conditions_url))
            MoreOptionType.FAQS -> webViewFragment.setUrl(resources.getString(R.string.terms_and_conditions_url))
            MoreOptionType.CONTACT_SUPPORT -> webViewFragment.setUrl(resources.getString(R.string.customer_support_url))
            MoreOptionType.PRIVACY_POLICY -> webViewFragment.setUrl(resources.getString(R.string.privacy_policy_url))
            else -> {
            }
        }

        replaceFragment(fragment = webViewFragment, tag = selectedTag.getString())
        showToolbarForMoreOptions(selectedTag.getString(),false)
    }
    /**
     * The dialog cannot be dismissed by back or by an outside tap; its button, labelled with the
     * close string, is the only way out.
     */
    public fun showTutorialsDialogFragment() {
        //Create an instance of the tutorial fragment and show it
        val ft = TutorialDialogFragment()
        val bundle = Bundle()
        bundle.putString("tutorial_button_title", getString(R.string.close_title))
        ft.arguments = bundle
        ft.isCancelable = false
        ft.show(supportFragmentManager, null);

    }

    /**
     * Shows the tutorial videos inside the frame under the MORE tag, titled with the TUTORIALS
     * option's text.
     */
    private fun loadTutorialsFragment() {

        bottomBarTag = HomeBottomBarTags.MORE

        tutorialsVideoFragment = TutorialsVideoFragment()

        replaceFragment(
            fragment = tutorialsVideoFragment,
            tag = MoreOptionType.TUTORIALS.getString()
        )
        showToolbarForMoreOptions(MoreOptionType.TUTORIALS.getString(),false)

    }

    /**
     * Reuses a single albums fragment. Each pending flag schedules its own refresh 300 ms after
     * the replace, so both may run.
     */
    private fun loadAlbumsFragment() {

        bottomBarTag = HomeBottomBarTags.ALBUMS
        if (!this::albumsFragment.isInitialized) {
            albumsFragment = AlbumsFragment()
        }
        replaceFragment(fragment = albumsFragment, tag = bottomBarTag.getString())

        if (shouldRefreshMyAlbums) {
            shouldRefreshMyAlbums = false
            doWithDelayOnMainThread(300) { albumsFragment.refreshMyAlbums() } //Delaying Loading Of MyAlbums api call
        }

        if (shouldRefreshSubscriptions) {
            shouldRefreshSubscriptions = false
            doWithDelayOnMainThread(300) { albumsFragment.refreshMySubscriptions() } //Delaying Loading Of my Subscription api call
        }

        showToolbarOptionsForAlbums(bottomBarTag.getString())
    }

    /**
     * The toolbar is set before the replace so the title shows at once. This clears the same
     * shouldRefreshMyAlbums flag that loadAlbumsFragment uses, so whichever screen loads first
     * takes the refresh.
     */
    fun loadMyAlbumsFragment() {
        showToolbarOptionsForMyAlbums(getString(R.string.myalbums_title_text_myalbums))

        bottomBarTag = HomeBottomBarTags.MORE
        if (!this::myAlbumsListingFragment.isInitialized) {
            myAlbumsListingFragment = MyAlbumListingFragment()
        }
        replaceFragment(fragment = myAlbumsListingFragment, tag = bottomBarTag.getString())

        if (shouldRefreshMyAlbums) {
            shouldRefreshMyAlbums = false
            doWithDelayOnMainThread(300) { myAlbumsListingFragment.refresh() } //Delaying Loading Of MyAlbums api call
        }
    }

    /**
     * Pairs with loadContinuePlayingFragment; the two share one field. A fragment built for
     * continue-playing carries continue_list_type, so it is replaced here by a plain subscriptions
     * one. Example: after continue-playing, this call builds a new fragment; a second call reuses
     * it.
     */
    fun loadSubscriptionsFragment() {

        bottomBarTag = HomeBottomBarTags.MORE
        if (!this::mySubscriptionListingFragment.isInitialized || mySubscriptionListingFragment.arguments?.getString("continue_list_type") != null) {
            mySubscriptionListingFragment = MySubscriptionListingFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                "subscription_list_type",
                SubscriptionAlbumsListingType.SUBSCRIBE
            )
            mySubscriptionListingFragment.arguments = bundle

        }
        replaceFragment(fragment = mySubscriptionListingFragment, tag = bottomBarTag.getString())

        if (shouldRefreshSubscriptions) {
            shouldRefreshSubscriptions = false
            doWithDelayOnMainThread(300) { mySubscriptionListingFragment.refresh() } //Delaying Loading Of my Subscription api call
        }

        showToolbarOptionsForMySubscriptions(getString(R.string.mysubscriptions_title_mysubscriptions))
    }

    /**
     * Shares mySubscriptionListingFragment and shouldRefreshSubscriptions with
     * loadSubscriptionsFragment; only the arguments and the title differ.
     */
    public fun loadContinuePlayingFragment() {

        bottomBarTag = HomeBottomBarTags.MORE
        // The arguments, including the "continue" list type, are set only when the fragment is
        // created; a fragment created for another list type is replaced by a new one.
        if (!this::mySubscriptionListingFragment.isInitialized || mySubscriptionListingFragment.arguments?.getString("continue_list_type") == null) {
            mySubscriptionListingFragment = MySubscriptionListingFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                "subscription_list_type",
                SubscriptionAlbumsListingType.SUBSCRIBE
            )
            bundle.putString("continue_list_type", "continue")
            mySubscriptionListingFragment.arguments = bundle

        }
        replaceFragment(fragment = mySubscriptionListingFragment, tag = bottomBarTag.getString())

        if (shouldRefreshSubscriptions) {
            shouldRefreshSubscriptions = false
            doWithDelayOnMainThread(300) { mySubscriptionListingFragment.refresh() } //Delaying Loading Of my Subscription api call
        }

        showToolbarOptionsForMySubscriptions(getString(R.string.continue_playing_small))
    }

    /**
     * The result returns through onActivityResult under REQUEST_CODE_PROMO_CODE_CLAIM. The via
     * value is passed to the claim screen as its entry point.
     */
    fun openClaimPromoCodeActivity(via: String, scan: Boolean = false) {
        val intent = Intent(this, ClaimPromoCodeActivity::class.java)
        intent.putExtra(AppConstants.BUNDLE_CLAIM_PROMO_CODE_ENTRY, via)
        intent.putExtra(AppConstants.BUNDLE_CLAIM_PROMO_CODE_ENTRY_SCAN, scan)
        startActivityForResult(intent, AppConstants.REQUEST_CODE_PROMO_CODE_CLAIM)
    }

    fun openRewardsActivity() {
        startActivity(Intent(this, RewardsActivity::class.java))
    }

    /**
     * Reuses a single orders fragment; the caller sets the toolbar afterwards.
     */
    private fun loadMyOrdersFragment() {
        bottomBarTag = HomeBottomBarTags.MORE
        if (!this::myOrdersFragment.isInitialized) {
            myOrdersFragment = MyOrdersFragment()

        }
        replaceFragment(fragment = myOrdersFragment, tag = bottomBarTag.getString())

    }

    /**
     * Both flags end in the same storeFragment.refresh(), so when both are set two refreshes are
     * scheduled, each 300 ms after this call.
     */
    fun loadStoreFragment() {

        bottomBarTag = HomeBottomBarTags.STORE

        if (!this::storeFragment.isInitialized) {
            storeFragment = StoreFragment()
        }

        if (shouldRefreshStore) {
            shouldRefreshStore = false
            doWithDelayOnMainThread(300) { storeFragment.refresh() } //Delaying Loading Of Store api call
        }

        if (shouldRefreshStoreCoins) {
            shouldRefreshStoreCoins = false
            doWithDelayOnMainThread(300) { storeFragment.refresh() } //Delaying Loading Of StoreCoins api call
        }

        replaceFragment(fragment = storeFragment, tag = bottomBarTag.getString())
        showToolbarForBottomOptions(bottomBarTag.getString())
    }

    /**
     * Setting the coins flag first makes the load refresh the store. When the store tab was not
     * already selected, select() loads the store through the tab listener and takes the flag, and
     * the direct load below replaces the store once more.
     */
    public fun navigateToStore() {
        shouldRefreshStoreCoins = true
        val tabLayout = findViewById<TabLayout>(R.id.bottomNavigationView)
        tabLayout?.getTabAt(3)?.select()
        loadStoreFragment()
    }

    /**
     * The option listener is attached only when the fragment is created; the same fragment is
     * reused afterwards.
     */
    private fun loadMoreFragment() {

        bottomBarTag = HomeBottomBarTags.MORE
        if (!this::moreOptionsFragment.isInitialized) {
            moreOptionsFragment = MoreOptionsFragment()
            moreOptionsFragment.setOptionSelectedListener(moreOptionSelectionListener)
        }

        replaceFragment(fragment = moreOptionsFragment, tag = moreOptionsFragment.tag.toString())
        showToolbarForBottomOptions(bottomBarTag.getString())
    }

    /**
     * Maps each More option to a screen, an activity or a dialog. Both promo-code options show the
     * guest prompt to guests. TUTORIALS opens the dialog, not loadTutorialsFragment. Unlisted
     * options do nothing.
     */
    private val moreOptionSelectionListener = object : OptionSelectionListener {

        override fun optionSelected(selectedTag: MoreOptionType) {

            when (selectedTag) {
                MoreOptionType.USER_PROFILE -> loadUserProfileFragment()
                MoreOptionType.MY_ALBUMS -> loadMyAlbumsFragment()
                MoreOptionType.MY_SUBSCRIPTIONS -> loadSubscriptionsFragment()
                MoreOptionType.MY_ORDERS -> {
                    loadMyOrdersFragment()
                    showToolbarOptionsForMyOrders()
                }
                MoreOptionType.CLAIM_PROMO_CODE -> {
                    if (StickersPreferences.getLoginType() == LoginType.GUEST.name) {
                        showGuestUserAlertForPromoCode(this@HomeActivity)
                    } else {
                        openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.More.name)
                    }

                }
                MoreOptionType.SCAN_PROMO_CODE -> {
                    if (StickersPreferences.getLoginType() == LoginType.GUEST.name) {
                        showGuestUserAlertForPromoCode(this@HomeActivity)
                    } else {
                        openClaimPromoCodeActivity(UpshotClaimPromoCodeScreenFrom.More.name, true)
                    }
                }
                MoreOptionType.REWARDS -> openRewardsActivity()
                // Shares a fixed store link as plain text through the system chooser.
                MoreOptionType.INVITE_A_FRIEND -> {
                    shareAppLink(
                        "https://play.google.com/store/apps/details?id=com.panini.mypaninidigitalcollection",
                        null
                    )
                }
                MoreOptionType.FAQS -> toast(getString(R.string.coming_soon))
                MoreOptionType.TERMS_AND_CONDITIONS -> loadTermsFragment()
                MoreOptionType.PRIVACY_POLICY -> loadPrivacyFragment()
                MoreOptionType.CONTACT_SUPPORT -> loadContactSupportFragment()
                MoreOptionType.TUTORIALS -> showTutorialsDialogFragment()
                MoreOptionType.LOGOUT -> showLogoutAlert()
                MoreOptionType.CRASHLIST -> startActivity(Intent(this@HomeActivity, CrashListActivity::class.java))
                else -> {
                }
            }
        }
    }

    /**
     * The callback receives true only when the yes button is chosen; any other choice leaves the
     * user logged in.
     */
    private fun showLogoutAlert() {
        showAlert(
            this,
            this.getString(R.string.are_you_sure_logout),
            this.getString(R.string.title_yes),
            this.getString(R.string.logout),
            this.getString(R.string.title_no)
        ) {
            if (it) {
                logoutUser()
            }
        }
    }

    /**
     * Builds a new profile fragment each time. bottomBarTag is left unchanged, so back follows
     * whichever tab was active when the profile was opened.
     */
    fun loadUserProfileFragment() {

        selectedTagInMore = MoreOptionType.USER_PROFILE

        userProfileFragment = UserProfileFragment()
        replaceFragment(fragment = userProfileFragment, tag = selectedTagInMore?.getString().toString())
        showToolbarForMoreOptions(selectedTagInMore?.getString().toString(),false)
    }


    /**
     * Also creates the instance that loadAvatarFragment later uses as its target, so it has to run
     * before the avatar screen opens.
     */
    fun loadEditUserProfileFragment() {

        selectedTagInMore = MoreOptionType.USER_PROFILE

        userProfileFragmentEdit = UserProfileFragmentEdit()
        replaceFragment(fragment = userProfileFragmentEdit, tag = selectedTagInMore?.getString().toString())
        showToolbarForMoreOptions(selectedTagInMore?.getString().toString(),false)
    }

    /**
     * Passes only the swap id as an argument, while the listener keeps the whole Swap.
     * bottomBarTag is unchanged, so back returns through the current tab's branch, and each branch
     * restores that tab's toolbar.
     */
    private fun loadSwapDetailsFragment(swap: Swap) {
        swapDetailsFragment = SwapDetailsFragment()
        val args = Bundle()
        args.putSerializable("swap_id", swap.id)
        swapDetailsFragment.arguments = args
        swapDetailsFragment.swapDetailsClickListener = SwapDetailsListener(this, swap)
        replaceFragment(fragment = swapDetailsFragment, tag = getString(R.string.swap_details))
        showToolbarOptionsForSwapDetails(swap.user_nm)

    }

    /**
     * The branches of popFragment pop two entries for this screen unless isFromNotifications is
     * set, so it expects to sit above another screen, such as swap details, that should close with
     * it.
     */
    fun loadCongratulationsFragment(swapDetails: SwapDetails) {

        congratulationsFragment = CongratulationsFragment()
        val args = Bundle()
        args.putSerializable("swap_details", swapDetails)
        congratulationsFragment.arguments = args
        replaceFragment(
            fragment = congratulationsFragment,
            tag = getString(R.string.congratulations_label_text_congratulations)
        )

        showToolbarForCongratulations()

    }

    /**
     * Used when only an id is known. The arguments carry the id under "swap_id" and the user name
     * under "swap_". Setting isFromNotifications makes the next back press pop only this screen.
     */
    private fun loadCongratulationsFragmentUsingSwapId(swapId: Long,userName:String?) {
        isFromNotifications = true
        congratulationsFragment = CongratulationsFragment()
        val args = Bundle()
        args.putLong("swap_id", swapId)
        args.putString("swap_", userName)
        congratulationsFragment.arguments = args
        replaceFragment(
            fragment = congratulationsFragment,
            tag = getString(R.string.congratulations_label_text_congratulations)
        )

        showToolbarForCongratulations()

    }

    /**
     * Builds a new coins fragment on every call. On the store tab, popping it consumes
     * shouldRefreshStoreCoins with a store refresh 400 ms later.
     */
    public fun showCoinsFragment() {
        val coinsFragment = CoinsFragment()
        replaceFragment(
            fragment = coinsFragment,
            tag = getString(R.string.store_price_text_coins)
        )
        showToolbarForMoreOptions(this.getString(R.string.store_price_text_coins),false)

    }

    /**
     * Hides the back arrow and turns the right-hand icon into a close button, which pops the
     * screen like a back press.
     */
    private fun showToolbarForCongratulations() {
        goneView(shadowView)
        goneView(back_arrow)
        goneView(toolbarTitle)
        goneView(mypanini)
        invisibleView(rightOption)
        visibleView(searchImageview)
        searchImageview.setImageResource(R.drawable.ic_cross)
        searchImageview.onClickWithDebounce { popFragment() }
        invisibleView(promoCodeImageView)
    }

    /**
     * Shows a back arrow that pops, with the given title. The search icon appears only when asked
     * for, and then with the search image.
     */
    public fun showToolbarForMoreOptions(title: String, isSearchVisible: Boolean) {
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.back_icon)
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.text = title
        goneView(mypanini)
        invisibleView(rightOption)
        if (isSearchVisible) {
            searchImageview.visibility = View.VISIBLE
            searchImageview.setImageResource(R.drawable.ic_search)

        } else {
            goneView(searchImageview)
        }
        back_arrow.onClickWithDebounce { popFragment() }
        invisibleView(promoCodeImageView)
    }


    /**
     * The notification icon shows its selected state when the stored count is above zero. The
     * create-swap image is set while the view is hidden. runCatching discards any exception thrown
     * while the click handlers are attached.
     */
    fun showToolbarOptionsForSwap(title: String?) {
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.notification_selector)
        back_arrow.isSelected = StickersPreferences.getNotificationCountPrefernce() > 0
        goneView(mypanini)
        invisibleView(rightOption)
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.text = title
        goneView(mypanini)
        invisibleView(rightOption)
        shadowView.visibility = View.VISIBLE
        goneView(searchImageview)
        searchImageview.setImageResource(R.drawable.ic_create_swap)
        val tabsEnable = arrayOf(back_arrow, searchImageview)
        for (value in tabsEnable) {
            runCatching {
                value.onClickWithDebounce { onClick(value) }
            }
        }
        invisibleView(promoCodeImageView)
    }

    /**
     * Hides the back arrow; the right-hand icon becomes create album, which onClick handles while
     * the albums fragment is showing.
     */
    private fun showToolbarOptionsForAlbums(title: String?) {
        goneView(back_arrow)
        goneView(mypanini)
        invisibleView(rightOption)
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.text = title
        searchImageview.visibility = View.VISIBLE
        searchImageview.onClickWithDebounce { onClick(searchImageview) }
        searchImageview.setImageResource(R.drawable.ic_create_album)

        invisibleView(promoCodeImageView)
    }

    /**
     * Back arrow with a plain title. The right-hand icon stays invisible, so the create-album
     * action from the Albums tab cannot carry over.
     */
    private fun showToolbarOptionsForMyAlbums(title: String?) {
        visibleView(back_arrow)
        back_arrow.setImageResource(R.drawable.back_icon)
        goneView(mypanini)
        invisibleView(rightOption)
        visibleView(toolbarTitle)
        toolbarTitle.text = title
        invisibleView(searchImageview)
        invisibleView(promoCodeImageView)
    }

    fun showToolbarOptionsForMySubscriptions(title: String) {
        visibleView(back_arrow)
        back_arrow.setImageResource(R.drawable.back_icon)
        goneView(mypanini)
        invisibleView(rightOption)
        visibleView(toolbarTitle)
        toolbarTitle.text = title
        invisibleView(searchImageview)
        invisibleView(promoCodeImageView)
    }

    private fun showToolbarOptionsForMyOrders() {
        visibleView(back_arrow)
        back_arrow.setImageResource(R.drawable.back_icon)
        goneView(mypanini)
        invisibleView(rightOption)
        visibleView(toolbarTitle)
        toolbarTitle.text = getString(R.string.my_orders)
        invisibleView(searchImageview)
        invisibleView(promoCodeImageView)
    }

    /**
     * A null title leaves the previous toolbar text in place. The back arrow pops; the icon is not
     * routed through onClick.
     */
    private fun showToolbarOptionsForSwapDetails(title: String?) {
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.back_icon)
        goneView(mypanini)
        invisibleView(rightOption)
        toolbarTitle.visibility = View.VISIBLE
        title?.let {
            toolbarTitle.text = title
        }
        goneView(searchImageview)
        invisibleView(promoCodeImageView)
        goneView(shadowView)
        back_arrow.onClickWithDebounce { popFragment() }
    }

    /**
     * Shared by the Store and More roots: the notification icon, with its selected state taken
     * from the stored count, opens notifications through onClick.
     */
    public fun showToolbarForBottomOptions(title: String) {
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.notification_selector)
        back_arrow.isSelected = StickersPreferences.getNotificationCountPrefernce() > 0
        invisibleView(rightOption)
        goneView(searchImageview)
        invisibleView(promoCodeImageView)
        goneView(mypanini)
        visibleView(shadowView)
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.text = title
        back_arrow.onClickWithDebounce { onClick(back_arrow) }
    }

    /**
     * Only turns the right-hand icon into a tick; onClick then treats it as saving the avatar
     * while SelectAvatarFragment is showing.
     */
    public fun showChooseOption() {

        searchImageview.visibility = View.VISIBLE
        searchImageview.setImageResource(R.drawable.ic_gery_tick)
        invisibleView(promoCodeImageView)
        searchImageview.onClickWithDebounce { onClick(searchImageview) }
    }

    /**
     * Restores the home toolbar. All three icons are routed back to onClick, where the action
     * depends on the fragment currently showing.
     */
    private fun setDefaultToolbar() {
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.notification_selector)
        searchImageview.visibility = View.VISIBLE
        searchImageview.setImageResource(R.drawable.ic_trending_album)
        invisibleView(promoCodeImageView)
        goneView(toolbarTitle)
        invisibleView(rightOption)
        mypanini.visibility = View.VISIBLE
        shadowView.visibility = View.VISIBLE

        searchImageview.setOnClickListener(this)
        back_arrow.setOnClickListener(this)
        val tabsEnable = arrayOf(back_arrow, searchImageview, promoCodeImageView)
        for (value in tabsEnable) {
            runCatching {
                value.onClickWithDebounce { onClick(value) }
            }
        }
    }

    /**
     * Every replace adds a named back-stack entry, so each screen change costs one popBackStack to
     * undo. The tag is only the entry name; it is not set as the fragment's tag.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_frame, fragment)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Back handling, chosen first by tab and then by the fragment leaving. On a tab's root screen
     * it asks to exit. Otherwise it pops one entry and restores that tab's toolbar. Leaving
     * congratulations pops a second entry unless isFromNotifications is set. On the swap tab, a
     * non-null data leaving swap details refreshes both swap lists after 100 ms.
     */
    internal fun popFragment(data: Any? = null) {

        val currentFragment = getCurrentFragment()
        when (bottomBarTag) {

            HomeBottomBarTags.HOME -> {
                if (currentFragment is HomeFragment) {
                    closeApp()
                } else {
                    supportFragmentManager.popBackStack()
                    if (currentFragment is SwapDetailsFragment) {
                        setDefaultToolbar()
                    } else if (currentFragment is CongratulationsFragment) {
                        if (isFromNotifications){
                            isFromNotifications = false
                        }else{
                            supportFragmentManager.popBackStack()
                        }
                        setDefaultToolbar()
                    }

                }

            }
            HomeBottomBarTags.SWAP -> {
                if (currentFragment is SwapFragment) {
                    closeApp()
                } else {
                    LogUtil.info("TimeToPop",System.currentTimeMillis().toString())
                    supportFragmentManager.popBackStack()
                    if (currentFragment is SwapDetailsFragment) {
                        showToolbarOptionsForSwap(bottomBarTag.getString())
                        if (data != null) {
                            doWithDelayOnMainThread(100) {
                                swapFragment.refreshIgot()
                                swapFragment.refreshIoffered()
                            }
                        }
                    } else if (currentFragment is CongratulationsFragment) {
                        if (isFromNotifications){
                            isFromNotifications = false
                        }else{
                            supportFragmentManager.popBackStack()
                        }
                        doWithDelayOnMainThread(500) { swapFragment.refreshIgot() }
                        showToolbarOptionsForSwap(getString(R.string.albumselection_title_swap))
                    }
                }

            }
            HomeBottomBarTags.ALBUMS -> {
                if (currentFragment is AlbumsFragment) {
                    closeApp()
                } else if (currentFragment != null) {
                    supportFragmentManager.popBackStack()
                    if (currentFragment is SwapDetailsFragment) {
                        showToolbarOptionsForAlbums(bottomBarTag.getString())
                    } else if (currentFragment is CongratulationsFragment) {
                        if (isFromNotifications){
                            isFromNotifications = false
                        }else {
                            supportFragmentManager.popBackStack()
                        }
                        showToolbarOptionsForAlbums(bottomBarTag.getString())
                    }
                }
            }
            HomeBottomBarTags.STORE -> {
                if (currentFragment is StoreFragment) {
                    closeApp()
                } else if (currentFragment != null) {

                    supportFragmentManager.popBackStack()
                    if (currentFragment is CoinsFragment) {
                        if (shouldRefreshStoreCoins) {
                            shouldRefreshStoreCoins = false
                            doWithDelayOnMainThread(400) { storeFragment.refresh() } //Refreshing Store Items
                        }
                        showToolbarForBottomOptions(getString(R.string.tabbar_store_title))
                    } else if (currentFragment is SwapDetailsFragment) {
                        showToolbarForBottomOptions(getString(R.string.tabbar_store_title))

                    } else if (currentFragment is CongratulationsFragment) {
                        if (isFromNotifications){
                            isFromNotifications = false
                        }else {
                            supportFragmentManager.popBackStack()
                        }
                        showToolbarForBottomOptions(getString(R.string.tabbar_store_title))
                    }

                }


            }
            HomeBottomBarTags.MORE -> {
                if (currentFragment is MoreOptionsFragment) {
                    closeApp()
                } else if (currentFragment != null) {
                    supportFragmentManager.popBackStack()
                    if (currentFragment is SelectAvatarFragment) {
                        showToolbarForMoreOptions(getString(R.string.user_profile),false)
                    } else if (currentFragment is CongratulationsFragment) {
                        if (isFromNotifications){
                            isFromNotifications = false
                        }else {
                            supportFragmentManager.popBackStack()
                        }
                        showToolbarForBottomOptions(getString(R.string.more_title))
                    }

                } else {
                    // Only on the More tab, an empty frame falls through to the default back
                    // behaviour.
                    super.onBackPressed()
                }

            }
        }

    }

    /**
     * The callback receives true only for OK, and only then does the activity finish.
     */
    private fun closeApp() {
        showAlert(
            this,
            getString(R.string.exit_alert),
            getString(R.string.ok_title),
            null,
            getString(R.string.cancel_title)
        ) {
            if (it) {
                finish()
            }
        }
    }


    /**
     * The refresh tag arrives as a serializable extra under "HomeBottomBarTags"; a missing value
     * or another type becomes null and is ignored. When the target list is showing it refreshes
     * now, otherwise a flag waits for its next load. HOME, STORE and STORE_COINS always just set
     * their flag.
     */
    private fun initBroadCastReceiver() {
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val refreshTag = intent.getSerializableExtra("HomeBottomBarTags") as? RefreshTags
                when (refreshTag) {
                    RefreshTags.HOME -> shouldRefreshHome = true
                    RefreshTags.SWAP_IGOT -> {
                        if (getCurrentFragment() is SwapFragment) {
                            if (this@HomeActivity::swapFragment.isInitialized) {
                                swapFragment.refreshIgot()
                            }

                        } else {
                            shouldRefreshIgot = true
                        }
                    }
                    RefreshTags.SWAP_IOFFERED -> {
                        if (getCurrentFragment() is SwapFragment) {
                            if (this@HomeActivity::swapFragment.isInitialized) {
                                swapFragment.refreshIoffered()
                            }

                        } else {
                            shouldRefreshIoffered = true
                        }

                    }
                    RefreshTags.MY_ALBUMS -> {
                        // The albums tab is refreshed only while it is the active tab, and the
                        // listing is refreshed only when it is the fragment in the frame.
                        // Otherwise the flag serves the next load.
                        if (this@HomeActivity::albumsFragment.isInitialized && bottomBarTag == HomeBottomBarTags.ALBUMS) {
                            albumsFragment.refreshMyAlbums()
                        }

                        if (getCurrentFragment() is MyAlbumListingFragment) {
                            myAlbumsListingFragment.refresh()
                        } else {
                            shouldRefreshMyAlbums = true
                        }
                    }
                    RefreshTags.MY_SUBSCRIPTIONS -> {
                        if (this@HomeActivity::albumsFragment.isInitialized && bottomBarTag == HomeBottomBarTags.ALBUMS) {
                            albumsFragment.refreshMySubscriptions()
                        }
                        if (getCurrentFragment() is MySubscriptionListingFragment) {
                            mySubscriptionListingFragment.refresh()
                        } else {
                            shouldRefreshSubscriptions = true
                        }
                    }
                    RefreshTags.STORE -> shouldRefreshStore = true
                    RefreshTags.STORE_COINS -> shouldRefreshStoreCoins = true
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Sends the token only when it is not yet marked as sent and is neither null nor empty.
     * FirebaseTokenObserverSetup handles the response.
     */
    private fun checkAndSendFireBaseToken() {
        val token = FirebasePreferences.getFireBaseToken()
        if (!FirebasePreferences.getFireBaseTokenStatus() && !token.isNullOrEmpty()) {
            Repository.sendFireBaseToken(token)
                .observe(this, ResourceObserver.getObserver(FirebaseTokenObserverSetup))
        }
    }

    /**
     * Sends the push token to Upshot under the "gcm" key.
     */
    private fun sendUserDataToUpshot(fireBaseToken: String) {
        val mBundle = Bundle()
        mBundle.putString("gcm", fireBaseToken)
        sendUserDetailsToUpshot(mBundle)
    }

    /**
     * Sends the "appuid" key with an empty value.
     */
    fun sendUserLogoutDataToUpshot() {
        val mBundle = Bundle()
        mBundle.putString("appuid", "")
        sendUserDetailsToUpshot(mBundle)
    }

    /**
     * Runs on every resume, so the badge picks up notifications received while the app was in the
     * background.
     */
    private fun loadNotificationCount() {
        Repository.getNotificationCount().observe(this, ResourceObserver.getObserver {
            // NotificationCountObserver stores the count in preferences and selects the icon.
            NotificationCountObserver(this@HomeActivity).invoke(this)
        })
    }

    /**
     * Uses its own progress dialog, separate from the shared progressDialogHelper, and hands it to
     * the logout observer.
     */
    private fun logoutUser() {
        val logoutProgressDialog: ProgressDialogHelping = ProgressDialogHelper()
        logoutProgressDialog.showProgressDialog(this, this.getString(R.string.please_wait))
        // Dialog dismissal, Upshot logout and the way back to login run only when the logout call
        // reports back.
        Repository.logout().observe(this, ResourceObserver.getObserver(logoutUserObserver(this, logoutProgressDialog)))
    }

    /**
     * A purchase token left in preferences is consumed through the billing client built in
     * onCreate. Nothing happens when no token is stored.
     */
    fun checkAndConsumeTokenOfFailedPurchase() {
        if (!StickersPreferences.getConsumeFailedToken().isNullOrEmpty()) {
            inAppBillingHelper.consumePurchase(StickersPreferences.getConsumeFailedToken()!!)
        }

    }

    /**
     * Requests coarse location only when it is not yet granted; the request uses
     * LOCATION_REQUEST_CODE.
     */
    fun checkForLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_REQUEST_CODE
            )
        }
    }

    /**
     * The shared text is the invite string, a newline, then the link. The chooser intent is
     * started for a result.
     */
    private fun shareAppLink(shareableLink: String, albumCoverImage: Bitmap?) {
        val intent = ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setChooserTitle(getString(R.string.share_album))
            .setSubject(getString(R.string.app_name))
            .setText("${getString(R.string.app_invite_text)}\n${shareableLink}")
            .createChooserIntent()
        startActivityForResult(intent, 100)
    }

    /**
     * Called through BirthDaySelectionListener; the date picker appears as a dialog.
     */
    override fun openBirthDay() {
        val dialogFragment = BirthDayFragment()
        dialogFragment.show(supportFragmentManager, "BirthDayFragment")
    }

    /**
     * Requires a connection: offline, an alert is shown instead. Online, the shared progress
     * dialog is shown, and AlbumStatusObserverSetup receives the response together with the album
     * id.
     */
    fun getAlbumStatus(albumId:String){
        if (isNetworkAvailable(StickersApplication.mApplication)){
            progressDialogHelper.showProgressDialog(this, getString(R.string.loading_data))
            previewViewModel.getInviteAlbumDetails(albumId).observe(this, ResourceObserver.getObserver(AlbumStatusObserverSetup(this, albumId)))
        }else{

            showAlert(
                this,
                this.getString(R.string.connect_lost_message),
                this.getString(R.string.ok_title),
                this.getString(R.string.connection_lost),
                null,
                null
            )
        }



    }
    /**
     * Sets only the toolbar title; the other toolbar views keep whatever the previous screen left.
     */
    fun loadFriendsGroup(){
        val fragment = FriendsGroupFragment()
        toolbarTitle.text = getString(R.string.friends_group)
        replaceFragment(fragment = fragment, tag = getString(R.string.friends_group))
    }
    /**
     * Opens the group editor dialog without arguments. It also sets friendsGroupFragment, which
     * loadAvatarFragmentGroup needs.
     */
    fun loadCreateFriendsGroup(){
        friendsGroupFragment = FriendsGroupCreateFragment()
        friendsGroupFragment.show(supportFragmentManager, "FriendsGroup")
    }
    /**
     * Only the exact value "sent" selects the sent title; any other value shows the received
     * title. The title text also becomes the back-stack entry name.
     */
    fun loadSeAllFriendsRequest(requestType:String){
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.back_icon)
        val fragment = FriendsGroupSeeAllFragment()
        val bundle = Bundle()
        bundle.putSerializable("type",requestType)
        fragment.arguments = bundle
        if (requestType == "sent"){
            toolbarTitle.text = getString(R.string.request_sent)
        }else{
            toolbarTitle.text = getString(R.string.request_recieved)
        }
        replaceFragment(fragment = fragment, tag = toolbarTitle.text.toString())
    }
    /**
     * Precondition: loadAvatarFragmentGroup must have created avatarDialogFragment first.
     */
    fun loadAvatarImageGroups(){
        avatarDialogFragment.updateUserProfileImage()
    }

}
