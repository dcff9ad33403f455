/*
 * Shows an album's pages in a ViewPager under a CurlView page-curl layer and, depending on
 * previewType, offers subscribing, buying the album's pack, gluing stickers, sharing, printing and
 * editing. onCreate wires the views and hands the intent to getBundleData, which sets previewType
 * and userType and starts a request. Each request's LiveData is observed through ResourceObserver
 * with a helper object that receives this activity. album must be assigned before setUpAlbumPager,
 * which builds albumPagerAdapter and links it to the curl layer that the glue, page and resume
 * code rely on. Child-screen results and several dialogs reload the album by albumId, keeping the
 * page in currentIndex.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.otaliastudios.zoom.ZoomLayout
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import kotlinx.coroutines.launch
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.albumDetails.PrintPurchaseOverviewDialog
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.AlbumIndexList
import net.weltaren.stickers.features.createTemplate.preview.model.InviteAlbumStatus
import net.weltaren.stickers.features.createTemplate.preview.model.PreviewPackData
import net.weltaren.stickers.features.createTemplate.preview.model.PreviewViewModel
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.store.holder.PacketViewHolder
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.stickerPacketAnimation.StickerPacketAnimation
import net.weltaren.stickers.features.subscriptionPacketPopup.PacketSubscriptionDialogFragment
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.extensions.shareUri
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.isPackFree
import net.weltaren.stickers.utilities.extensions.setCanvasParamsForLandScape
import net.weltaren.stickers.utilities.extensions.setCanvasParamsForLandScapeSubscribe
import net.weltaren.stickers.utilities.extensions.setCanvasParamsForPortrait
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.curl.CurlView
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager
import net.weltaren.stickers.utilities.helper.curl.provider.PageSelectionListener
import net.weltaren.stickers.utilities.helper.curl.provider.PageViewSourceProvider
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.network.templateDetails.GluedStatus
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage
import net.weltaren.stickers.utilities.upshot.PrintSourceType
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotPurchaseThrough
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.UpshotUserType
import net.weltaren.stickers.utilities.upshot.createPackPurchaseEvent
import net.weltaren.stickers.utilities.upshot.createUpshotPageEvent

/**
 * Top-level mutable values: there is one copy for the whole process, shared by every instance of
 * this screen and by any other code in the package that reads or writes them.
 */
var globalCurrentZoom = 1.0f
var isZoomTaskScheduled = false

/** Request code of the screens after which the album is loaded again (congratulations, PDF). */
const val REQUEST_CODE_REFRESH_ALBUM = 118

/**
 * onActivityResult compares against these request codes to tell which child screen returned; each
 * must stay distinct from the others and from REQUEST_CODE_REFRESH_ALBUM.
 */
private const val REQUEST_CODE_ALBUM_INDEX = 119
private const val REQUEST_CODE_MY_STICKERS = 120
private const val REQUEST_CODE_MISSING_STICKERS = 117
private const val REQUEST_CODE_SHARE = 100

/**
 * The album as a book: its pages in a pager under a page-curl layer, read-only or, for a subscriber,
 * with the user's stickers to stick ("glue"), the album's sticker pack to buy or claim, the
 * missing stickers and the print/PDF offer. Started with "album_preview_type" (AlbumPreviewType)
 * and "album_id", or with the "Album" itself for a preview from the album editor; an "album_id"
 * without a type is a shared or invited album, whose type comes from the server. Optional:
 * "sticker_id" (the page of that sticker is opened) and "OPEN_PRINT_PREVIEW" (the print offer opens
 * once the album is loaded). Returns "album_id" and "is subscribed" with RESULT_OK.
 */
class AlbumPreviewActivity : BaseActivityWithJob(), View.OnClickListener, ViewPager.OnPageChangeListener,
    PageSelectionListener, StickerGlueCallback, PrintPurchaseOverviewDialog.OnPopupCloseListener,
    PacketSubscriptionDialogFragment.OnSubscribePopupCloseListener {

    /**
     * getBundleData assigns this for an editor preview, and it must be assigned before
     * setUpAlbumPager; almost every action here reads it, so reaching one before the album is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var album: Album
    /**
     * Stays TRENDING until getBundleData picks the real type. It then drives the screen name, the
     * buttons, the More options and the loading flags, and it switches to SUBSCRIBED in
     * notifySubscribeStatus and setUpPagerForSubscribe.
     */
    var previewType = AlbumPreviewType.TRENDING
    /**
     * Holds the pack that buyPack buys; while its pack is null, the buy and free buttons do
     * nothing.
     */
    var previewPackData = PreviewPackData()
    /**
     * One loading dialog for the whole screen: shown before gluing, and hidden when the pager is
     * built, before the print dialog, on a print error and in onDestroy.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Created on first use and scoped to this activity by ViewModelProviders, so the same instance
     * survives a configuration change.
     */
    val previewViewModel: PreviewViewModel by lazy {
        ViewModelProviders.of(this).get(PreviewViewModel::class.java)
    }
    /**
     * Built by setUpAlbumPager. onResume, performClick and setUpPagerBasedOnType check
     * isInitialized first, while openBook and refreshPages assume the pager already exists.
     */
    lateinit var albumPagerAdapter: AlbumPreviewAdapter
    /**
     * Created after the adapter in setUpAlbumPager, so the adapter's render callback checks
     * isInitialized before using it.
     */
    private lateinit var pageViewSourceProvider: PageViewSourceProvider

    /** Lets only the first pending missing-stickers prompt open. */
    var showing = true
    /**
     * Cleared when the print overview dialog closes and after the PDF-available screen has been
     * launched.
     */
    var isPopupInvocationInProgress = false
    /**
     * Read by setUpPagerBasedOnType: a FROM_INVITE preview shows the subscribe button only when
     * canSubscribe equals 1.
     */
    var inviteAlbumStatus = InviteAlbumStatus()
    /**
     * Set by notifySubscribeStatus. Together with SUBSCRIBED, it makes setUpAlbumPager fetch the
     * pack metadata, which then carries the pending print request.
     */
    var isPackMetaNeeded = false
    /**
     * True when the album came by id without a type; getAlbumDetails passes it to the details
     * request as long as the preview is not SUBSCRIBED.
     */
    var isSharedAlbum = false
    /**
     * When true, getBundleData fetches the invite status as well as the album details for a typed
     * album id.
     */
    var isB2CAlbumInvited = false
    /**
     * Print prices: checkAvailabilityAndProceed takes the single-copy entry from this list, and
     * the whole list goes to the print overview dialog.
     */
    var albumPricingList = ArrayList<AlbumPDFPricing>()

    /** Page restored when the screen resumes; 0 means none. */
    var currentIndex = 0

    /** Sticker whose page opens first, and that page once the stickers are known (-1: none). */
    var selectedStickerId: Int? = null
    /**
     * performClick resets this to -1 once the page is shown, so a later reload of the pager does
     * not jump there again.
     */
    var navigateToPage = -1

    /**
     * Owner for an album from the editor and for the three owner preview types; Subscriber
     * otherwise. It is sent with the print overview dialog.
     */
    var userType = UpshotUserType.Subscriber
    /**
     * Stays null for an album handed over by the editor, so every reload written as albumId?.let
     * does nothing for that preview.
     */
    private var albumId: String? = null
    /**
     * Kept from the intent so getAlbumDetails can pass it on to the details observer.
     */
    private var shouldOpenPurchasePreview = false
    /**
     * A single Intent is reused for every setResult call, so extras from an earlier result stay in
     * it. For example, album_id and is-subscribed true from subscribing are overwritten with false
     * if the user then unsubscribes.
     */
    private val resultIntent = Intent()

    /**
     * Screen name for analytics events: SUBSCRIBED and the two public types map to their own
     * screens, and any other type counts as the user's own album.
     */
    override val upshotScreenName: UpshotScreenName
        get() = when (previewType) {
            AlbumPreviewType.SUBSCRIBED -> UpshotScreenName.SubscriptionPreviewScreen
            AlbumPreviewType.TRENDING, AlbumPreviewType.FROM_INVITE -> UpshotScreenName.TrendingPreviewScreen
            else -> UpshotScreenName.MyAlbumPreviewScreen
        }

    /**
     * Only a subscribed preview has a tag; every other type reports None.
     */
    override val upshotTagName: UpshotTagNames
        get() = if (previewType == AlbumPreviewType.SUBSCRIBED) UpshotTagNames.SubscriptionPreviewTag else UpshotTagNames.None

    /**
     * The layout must be set before any findViewById. getBundleData runs last because it writes
     * the toolbar title and may build the pager right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_preview)
        setUpToolbar()
        setUpZoom()
        findViewById<CustomFontButton>(R.id.missingStickersButton).setOnClickListener(DebouncedClickListener(600L, this))
        findViewById<CustomFontButton>(R.id.freePackButton).setOnClickListener(this)
        findViewById<CustomFontButton>(R.id.buyCoinsButton).setOnClickListener(this)
        findViewById<CustomFontButton>(R.id.viewStickersButton).setOnClickListener(this)
        findViewById<CustomFontButton>(R.id.subscribeButton).setOnClickListener(this)
        getBundleData(intent)
    }

    override fun onResume() {
        super.onResume()
        // Posted to the pager's queue so it runs after the pager has been laid out; skipped until
        // the album has been shown once.
        if (::albumPagerAdapter.isInitialized) {
            findViewById<CustomViewPager>(R.id.albumPreviewPager).post(OnResumeRunnable(this))
        }
    }

    /**
     * The right-hand toolbar item is created hidden with the More label; showMoreOptions shows it
     * only when the current type has options.
     */
    private fun setUpToolbar() {
        findViewById<ImageView>(R.id.back_arrow).apply {
            setImageResource(R.drawable.back_icon)
            setOnClickListener(DebouncedClickListener(600L, this@AlbumPreviewActivity))
        }
        findViewById<ImageView>(R.id.mypanini).goneView()
        findViewById<ImageView>(R.id.searchImageview).invisibleView()
        findViewById<ImageView>(R.id.promoCodeImageView).invisibleView()
        findViewById<CustomFontTextview>(R.id.rightOption).apply {
            text = getString(R.string.more_title)
            invisibleView()
            // Taps on the back arrow and on More go through debounced listeners that forward to
            // onClick.
            setOnClickListener(DebouncedActionClickListener(600L, this, this@AlbumPreviewActivity))
        }
    }

    private fun setUpZoom() {
        val zoomLayout = findViewById<ZoomLayout>(R.id.zoomLayout)
        // Each zoom change is passed to zoomLayoutListener and then switches between panning and
        // curling.
        zoomLayout.engine.addListener(MyZoomListener(zoomLayout, this) { zoom ->
            zoomLayoutListener(zoom)
            // While zoomed in one finger pans the page; at full size it turns the pages.
            zoomLayout.setOneFingerScrollEnabled(zoom > 1f)
            // The curl layer is disabled while zoomed, so a drag cannot turn the page under the
            // zoom. Exactly 1f counts as full size: at zoom 1.0 curling is on and panning off, and
            // at 1.2 it is the reverse.
            findViewById<CurlView>(R.id.curlView).isEnabled = zoom <= 1f
        })
    }

    /**
     * Reads the extras and loads the album: an album handed over by the editor is shown as is, an
     * "album_id" with a type is loaded by that type, and one without a type is a shared album
     * that is looked up first (SharedAlbumSuccess writes its type back and calls this again).
     */
    fun getBundleData(intent: Intent) {
        // Read before the early returns, but the editor branch below passes false to
        // setUpAlbumPager, so the flag only acts on albums loaded by id.
        shouldOpenPurchasePreview = intent.getBooleanExtra("OPEN_PRINT_PREVIEW", false)
        if (intent.hasExtra("sticker_id")) {
            // The extra may be a number or text: 57 and "57" both give 57, while a non-numeric
            // value leaves selectedStickerId null.
            selectedStickerId = intent.extras?.get("sticker_id")?.toString()?.toIntOrNull()
        }
        // An album from the editor takes precedence over any album_id and is shown without a
        // network request, as CREATION and by its owner.
        val albumFromEditor = intent.getSerializableExtra("Album") as? Album
        if (albumFromEditor != null) {
            previewType = AlbumPreviewType.CREATION
            userType = UpshotUserType.Owner
            album = albumFromEditor
            findViewById<CustomFontTextview>(R.id.toolbarTitle).text = album.name
            setUpAlbumPager(false, PrintSourceType.Preview)
            return
        }
        // Read through toString so that an Int or a String extra both work; an Int 42 becomes
        // "42".
        albumId = intent.extras?.get("album_id")?.toString()
        val id = albumId
        if (id == null) {
            // Without an id there is nothing to load, and the alert's button leaves the screen.
            showAlert(getString(R.string.not_a_valid_album), getString(R.string.ok_title)) { onBackPressed() }
            return
        }
        val type = intent.getSerializableExtra("album_preview_type") as? AlbumPreviewType
        // No type means a shared album. It is looked up as FROM_INVITE with the shared flag, and
        // when offline only the connection alert appears.
        if (type == null) {
            isSharedAlbum = true
            previewType = AlbumPreviewType.FROM_INVITE
            if (checkNetwork()) {
                previewViewModel.getAlbumDetails(id, true, previewType)
                    .observe(this, ResourceObserver.getObserver(SharedAlbumObserver(this, id, intent)))
            }
            return
        }
        previewType = type
        // The three owner types count as Owner for analytics and printing; every other type counts
        // as Subscriber.
        userType = when (type) {
            AlbumPreviewType.EDIT, AlbumPreviewType.REVIEW, AlbumPreviewType.CREATION -> UpshotUserType.Owner
            else -> UpshotUserType.Subscriber
        }
        // The invite status request is started before the details request, and the two are
        // observed independently.
        if (isB2CAlbumInvited) {
            getInvitedAlbumStatus(id)
        }
        getAlbumDetails(id)
    }

    private fun getAlbumDetails(id: String) {
        if (!checkNetwork()) return
        // The shared flag is sent only while the album is shared and not yet subscribed; after
        // subscribing, a shared album is loaded like any subscribed one.
        previewViewModel.getAlbumDetails(id, isSharedAlbum && previewType != AlbumPreviewType.SUBSCRIBED, previewType)
            .observe(this, ResourceObserver.getObserver(
                AlbumDetailsObserver(this, id, shouldOpenPurchasePreview, PrintSourceType.Preview)
            ))
    }

    private fun getInvitedAlbumStatus(id: String) {
        previewViewModel.getInviteAlbumDetails(id)
            .observe(this, ResourceObserver.getObserver(InvitedAlbumStatusObserver(this)))
    }

    /** Loads which of the album's stickers the user has glued; the pager is set up after it. */
    fun getUserStickersForAlbum(id: String?, shouldOpenPurchasePreview: Boolean, preview: PrintSourceType) {
        // A null id falls back to album.id, which needs album to be assigned already.
        previewViewModel.getUserStickersForAlbum(id ?: album.id.toString())
            .observe(this, ResourceObserver.getObserver(
                UserStickersCallback(this, id, shouldOpenPurchasePreview, preview)
            ))
    }

    /**
     * Shows the album's pages in the pager and hands them to the curl layer; in landscape two
     * pages are shown side by side.
     */
    fun setUpAlbumPager(shouldOpenPurchasePreview: Boolean, preview: PrintSourceType) {
        // The loading dialog ends here, whether the album came from the server or from the editor.
        progressDialogHelper.dismissProgressDialog()
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = album.name
        val pager = findViewById<CustomViewPager>(R.id.albumPreviewPager)
        val curlView = findViewById<CurlView>(R.id.curlView)
        // An album without a schema gives an empty pager rather than failing.
        val pages = album.schema?.pages ?: arrayListOf()

        // The adapter is built before pageViewSourceProvider, so its callback asks the curl layer
        // to redraw a page only once the provider exists.
        albumPagerAdapter = AlbumPreviewAdapter(this, pages, previewType) { position ->
            if (::pageViewSourceProvider.isInitialized) pageViewSourceProvider.requestCurlToRender(position)
        }
        albumPagerAdapter.setStickerGluedCallback(this)
        // a reload builds the pager again, so the earlier listener is not kept twice
        pager.removeOnPageChangeListener(this)
        pager.adapter = albumPagerAdapter
        // ViewPager keeps two pages on each side of the current one attached, instead of the
        // default one.
        pager.offscreenPageLimit = 2

        // The provider is given the pager before CurlView is pointed at it. This way the curl
        // layer draws from the same pager that the adapter fills and that is set as its touch
        // target.
        pageViewSourceProvider = PageViewSourceProvider(this, curlView, this)
        pageViewSourceProvider.setViewPager(pager)
        curlView.setBitmapProvider(pageViewSourceProvider)
        curlView.setTouchTarget(pager)

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape each screen shows two pages, and the page-change listener is added in
            // openBook rather than here.
            albumPagerAdapter.setScreenPageCount(2)
            if (previewType == AlbumPreviewType.SUBSCRIBED) {
                // A subscribed album in landscape uses its own canvas sizing, separate from the
                // one used for other types.
                setCanvasParamsForLandScapeSubscribe(pager, curlView)
            } else {
                setCanvasParamsForLandScape(pager, curlView)
            }
            pager.post(AnimateViewForLandScapeRunnable(this))
        } else {
            setCanvasParamsForPortrait(pager, curlView)
            pager.addOnPageChangeListener(this)
        }
        // Copied after setScreenPageCount so the curl layer uses the count the adapter reports for
        // the chosen layout.
        pageViewSourceProvider.count = albumPagerAdapter.count
        curlView.setCurrentIndex(pager.currentItem)

        // Runs after the adapter exists so setUpPagerBasedOnType can compare the adapter's type
        // with previewType.
        setUpPagerBasedOnType()
        showMoreOptions()

        // For a newly subscribed album, the pack metadata is fetched first and the print flag is
        // passed along with it; otherwise a requested print offer opens straight away.
        if (previewType == AlbumPreviewType.SUBSCRIBED && isPackMetaNeeded) {
            getPackMetaInfo(shouldOpenPurchasePreview, preview)
        } else if (shouldOpenPurchasePreview) {
            getAlbumPricingListAndShowPurchaseOverviewDialog(preview)
        }
        // A page chosen from a sticker is opened in a coroutine on this activity's scope after a
        // delay, once the pager has been set up.
        if (navigateToPage >= 0) {
            launch { performClickAfterDelay(500L) }
        }
    }

    /** Opens the book at its first page (landscape, not subscribed). */
    fun openBook() {
        // Adds the page listener that the landscape setup skipped. With more than one page, both
        // the pager and the curl move to index 1, while a one-page album stays on page 0.
        val pager = findViewById<CustomViewPager>(R.id.albumPreviewPager)
        pager.addOnPageChangeListener(this)
        if (albumPagerAdapter.count > 1) {
            pager.currentItem = 1
            findViewById<CurlView>(R.id.curlView).setCurrentIndex(1)
        }
    }

    /** Shows the given page (the page of the sticker the screen was opened for). */
    fun performClick(page: Int) {
        // Ignores a page outside 0 to count - 1, or a call before the pager exists. For example,
        // page 5 in a five-page adapter is dropped and navigateToPage keeps its value.
        if (page < 0 || !::albumPagerAdapter.isInitialized || page >= albumPagerAdapter.count) return
        findViewById<CustomViewPager>(R.id.albumPreviewPager).currentItem = page
        findViewById<CurlView>(R.id.curlView).setCurrentIndex(page)
        navigateToPage = -1
    }

    /** The buttons this kind of preview offers under the pages. */
    fun setUpPagerBasedOnType() {
        val subscribeButton = findViewById<CustomFontButton>(R.id.subscribeButton)
        val viewStickersButton = findViewById<CustomFontButton>(R.id.viewStickersButton)
        when (previewType) {
            // Subscribed users see their stickers instead of the subscribe button; the buy, free
            // and timer buttons are left to enableBuyAndFreePackButtons.
            AlbumPreviewType.SUBSCRIBED -> {
                subscribeButton.goneView()
                viewStickersButton.visibleView()
                // the pager was built for another type: the album is loaded again as subscribed
                if (::albumPagerAdapter.isInitialized && albumPagerAdapter.previewType != previewType) {
                    albumId?.let { getAlbumDetails(it) }
                }
            }
            AlbumPreviewType.TRENDING, AlbumPreviewType.FROM_INVITE -> {
                viewStickersButton.goneView()
                findViewById<CustomFontButton>(R.id.freePackButton).goneView()
                findViewById<CustomFontButton>(R.id.buyCoinsButton).goneView()
                findViewById<CountdownTextView>(R.id.timerButton).goneView()
                // TRENDING always shows the subscribe button; FROM_INVITE shows it only when the
                // invite status allows it.
                if (previewType == AlbumPreviewType.FROM_INVITE && inviteAlbumStatus.canSubscribe != 1) {
                    subscribeButton.goneView()
                } else {
                    subscribeButton.visibleView()
                }
            }
            else -> {
                // The owner types and any other type show none of the action buttons.
                subscribeButton.goneView()
                viewStickersButton.goneView()
                findViewById<CustomFontButton>(R.id.freePackButton).goneView()
                findViewById<CustomFontButton>(R.id.buyCoinsButton).goneView()
                findViewById<CountdownTextView>(R.id.timerButton).goneView()
            }
        }
    }

    /** An invited album the user has already joined is shown as subscribed. */
    fun setUpPagerForSubscribe() {
        previewType = AlbumPreviewType.SUBSCRIBED
        albumId?.let { getAlbumDetails(it) }
    }

    /**
     * Types outside the switch in moreOptions, such as CREATION, get an empty list, so More stays
     * hidden.
     */
    private fun showMoreOptions() {
        val rightOption = findViewById<CustomFontTextview>(R.id.rightOption)
        if (moreOptions().isEmpty()) rightOption.invisibleView() else rightOption.visibleView()
    }

    /**
     * The options are localized labels, and onMoreOptionSelected matches on the same strings, so
     * both methods must use the same string resources.
     */
    private fun moreOptions(): List<String> {
        val options = ArrayList<String>()
        when (previewType) {
            AlbumPreviewType.SUBSCRIBED -> {
                options.add(getString(R.string.share_album))
                // For a subscriber, download needs both a link and can_pdf_download equal to 1;
                // the EDIT branch below needs only the link.
                if (!album.download_link.isNullOrEmpty() && album.can_pdf_download == 1) options.add(getString(R.string.download_album))
                options.add(getString(R.string.albums_unsubscribe_title))
            }
            AlbumPreviewType.TRENDING, AlbumPreviewType.FROM_INVITE -> options.add(getString(R.string.share_album))
            AlbumPreviewType.EDIT -> {
                // For EDIT, the album's status picks the options. For example, a draft gets edit
                // and delete, and a published album gets share and delete, plus download when it
                // has a link.
                if (album.status == AlbumStatus.INDRAFT.name) options.add(getString(R.string.edit))
                if (album.status == AlbumStatus.PUBLISHED.name) options.add(getString(R.string.share_album))
                if (!album.download_link.isNullOrEmpty()) options.add(getString(R.string.download_album))
                if (album.status != AlbumStatus.INREVIEW.name) options.add(getString(R.string.delete))
            }
            else -> Unit
        }
        return options
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back_arrow -> onBackPressed()
            R.id.rightOption -> {
                val options = moreOptions()
                // The dialog's which index points into the same list that filled it, so the label
                // picked maps back to exactly one option.
                AlertDialog.Builder(this)
                    .setItems(options.toTypedArray()) { _, which -> onMoreOptionSelected(options[which]) }
                    .show()
            }
            R.id.freePackButton, R.id.buyCoinsButton -> buyPack()
            // Opened for a result: RESULT_OK from it reloads the album and keeps the current page.
            R.id.viewStickersButton -> startActivityForResult(
                MyStickersActivityIntent(album.id, album.thumbnail, album.name, album.isProjectAlbum, this),
                REQUEST_CODE_MY_STICKERS
            )
            R.id.subscribeButton -> subscribeToAlbum()
        }
    }

    private fun onMoreOptionSelected(option: String) {
        when (option) {
            // Share and download both need storage access first; the boolean tells
            // PermissionGrantCallback which of the two tasks was asked for.
            getString(R.string.share_album) -> requestStoragePermission(true)
            getString(R.string.download_album) -> requestStoragePermission(false)
            // Unsubscribing asks for confirmation first, and UnsubscribeAlbumAction receives the
            // answer.
            getString(R.string.albums_unsubscribe_title) -> showAlert(
                getString(R.string.unsubscribe_alert_message),
                getString(R.string.albums_unsubscribe_title),
                "${getString(R.string.albums_unsubscribe_title)} '${album.name}'?",
                getString(R.string.cancel_title),
                UnsubscribeAlbumAction(this)
            )
            // Deleting is confirmed the same way, with the album handed to DeleteAlbumConfirm.
            getString(R.string.delete) -> showAlert(
                getString(R.string.alert_delete_album_permenantly),
                getString(R.string.delete),
                album.name,
                getString(R.string.cancel_title),
                DeleteAlbumConfirm(this, album)
            )
            getString(R.string.edit) -> {
                startActivity(Intent(this, PageHandlingActivity::class.java).apply {
                    putExtra("album_status", album.status)
                    putExtra("album_id", album.id)
                })
                // finish() takes the preview off the back stack, so leaving the editor does not
                // land on this screen.
                finish()
            }
        }
    }

    private fun requestStoragePermission(isTaskShareAlbum: Boolean) {
        // Asks for read and write access to external storage together.
        PermissionUtils.getInstance().grantPermission(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PermissionGrantCallback(this, isTaskShareAlbum)
        )
    }

    private fun subscribeToAlbum() {
        if (!checkNetwork()) return
        // AlbumSubscriptionObserverSetup attaches the loading, success and failure handlers to
        // this request.
        Repository.subscribeToAlbum(album.id)
            .observe(this, ResourceObserver.getObserver(AlbumSubscriptionObserverSetup(this)))
    }

    /** Buys the album's pack for coins, or claims it when it is free. */
    private fun buyPack() {
        // The pack is checked before the network, so with no pack there is neither a request nor a
        // connection alert.
        val pack = previewPackData.pack ?: return
        if (!checkNetwork()) return
        previewViewModel.buyPack(pack.id.toString())
            .observe(this, ResourceObserver.getObserver(BuyPackApiObserverInit(this)))
    }

    private fun getPackMetaInfo(shouldOpenPurchasePreview: Boolean, source: PrintSourceType) {
        // The pack metadata is looked up by the album's id; the print flag and source are passed
        // to its observer.
        previewViewModel.getPackMetaForPurchaseUsingId(album.id.toString())
            .observe(this, ResourceObserver.getObserver(PackMetaInfoObserver(this, shouldOpenPurchasePreview, source)))
    }

    /**
     * The free-pack button (after the free pack's countdown) or the buy button with the pack's
     * price; time is the server's current time, the pack's free_after the time it is free.
     */
    fun enableBuyAndFreePackButtons(pack: Packet?, time: Long, packType: PacketViewHolder.PackType) {
        if (pack == null) return
        val freePackButton = findViewById<CustomFontButton>(R.id.freePackButton)
        val buyCoinsButton = findViewById<CustomFontButton>(R.id.buyCoinsButton)
        val timerButton = findViewById<CountdownTextView>(R.id.timerButton)
        // Moves the free time onto the device clock: free_after minus the server time is the time
        // left, which is added to local now. With server time 1,000,000, free_after 1,600,000 and
        // local time 5,000,000, endTime is 5,600,000, which is 600,000 ms ahead.
        pack.endTime = System.currentTimeMillis() + pack.free_after - time
        // A pack of type FREE shows only the free button, whatever its timer.
        if (packType == PacketViewHolder.PackType.FREE) {
            freePackButton.visibleView()
            buyCoinsButton.goneView()
            timerButton.goneView()
        } else {
            freePackButton.goneView()
            buyCoinsButton.visibleView()
            buyCoinsButton.text =
                "${getString(R.string.stickerpack_get_pack_button_title_buypack_)}${pack.price}\n${getString(R.string.buycoins_title_coins)}"
            // The countdown runs only when free_after is above 0; a pack with free_after 0 stays
            // buy-only here.
            if (pack.free_after > 0L) {
                // counts down to the free pack, then offers it
                timerButton.visibleView()
                timerButton.startCountDown(pack.endTime) {
                    timerButton.goneView()
                    freePackButton.visibleView()
                    buyCoinsButton.goneView()
                }
            } else {
                timerButton.goneView()
            }
        }
    }

    /**
     * isPackFree is 1 for a free pack, and the coin balance is read at the moment the event is
     * built.
     */
    fun postPackPurchaseEvent(status: UpshotStatus, pack: Packet, isPackFree: Int) {
        // a free pack is reported with price 0
        val price = if (isPackFree == 1) 0 else pack.price
        createPackPurchaseEvent(
            price, status, UpshotPurchaseThrough.AlbumPreview, isPackFree.isPackFree(), StickersPreferences.coinBalance,
            pack.isProjectAlbum(), pack.album_name, pack.id, pack.stickers_in_pack
        )
    }

    /** Opens the bought pack; the album is loaded again when the animation closes. */
    fun navigateToAnimation(packet: Packet) {
        // The pack and the origin "preview" are passed as arguments to the animation dialog.
        StickerPacketAnimation().apply {
            arguments = Bundle().apply {
                putSerializable("sticker_packet", packet)
                putSerializable("sticker_packet_navigation", "preview")
            }
            setAnimationDismissListener(object : StickerPacketAnimation.AnimationDismiss {
                // Hides the loading dialog as soon as the animation is on screen.
                override fun onDialogOpened() {
                    progressDialogHelper.dismissProgressDialog()
                }

                override fun onDialogDismiss() {
                    // The reload needs albumId, so it does nothing for an album from the editor.
                    albumId?.let { getAlbumDetails(it) }
                }
            })
        }.show(supportFragmentManager, "StickerPackAnimation")
    }

    // ------------------------------------------------------------------ glue

    /** Sticks an owned sticker into its slot; the page shows it glued while the request runs. */
    override fun glueSticker(stickerImage: StickerImage, completion: (Boolean) -> Unit) {
        // When offline, the sticker is left unchanged and the caller gets false.
        if (!checkNetwork()) {
            completion(false)
            return
        }
        progressDialogHelper.showLoadingDialog(this)
        // The sticker is marked glued and the pages are redrawn before the request is sent, so the
        // page shows it glued at once; GlueStickerCallback receives this same sticker object.
        stickerImage.glued = GluedStatus.IS_GLUED.name
        refreshPages()
        previewViewModel.glueSticker(stickerImage.stickerId, album.id)
            .observe(this, ResourceObserver.getObserver(GlueStickerCallback(this, stickerImage)))
        // true reports that the request was started, not that the server accepted it; the answer
        // goes to GlueStickerCallback.
        completion(true)
    }

    private fun refreshPages() {
        val pager = findViewById<CustomViewPager>(R.id.albumPreviewPager)
        // The current item is saved around notifyDataSetChanged and set again afterwards. The curl
        // layer is then asked to redraw that same page, because it draws its own bitmap of the
        // page.
        val position = pager.currentItem
        albumPagerAdapter.notifyDataSetChanged()
        pager.currentItem = position
        findViewById<CurlView>(R.id.curlView).requestRenderPageWithUpdate(position)
    }

    /** Every sticker glued: the congratulations screen. */
    fun startCongratulationsScreen() {
        // Opened with REQUEST_CODE_REFRESH_ALBUM, so returning reloads the album and may open the
        // print offer.
        startActivityForResult(Intent(this, AlbumCongratulationsActivity::class.java).apply {
            putExtra("url", album.thumbnail)
            putExtra("album_name", album.name)
            putExtra("album_id", album.id)
        }, REQUEST_CODE_REFRESH_ALBUM)
    }

    /** Enough stickers glued for a printed copy: the congratulations screen offers it. */
    fun showPDFAvailableMessageScreen() {
        val intent = Intent(this, AlbumCongratulationsActivity::class.java).apply {
            putExtra("url", album.thumbnail)
            putExtra("album_name", album.name)
            putExtra("album_id", album.id)
            // The message is the album's print description, or the generic congratulations text
            // when the album has none.
            putExtra("BUNDLE_PDF_AVAILABILITY_MESSAGE", album.print_desc ?: getString(R.string.congratulations_label_text_congratulations))
        }
        // Runs in a coroutine; isPopupInvocationInProgress is cleared only after
        // showPdfScreenAfterDelay returns.
        launch {
            showPdfScreenAfterDelay(500L, intent)
            isPopupInvocationInProgress = false
        }
    }

    // ------------------------------------------------------------------ print

    /** Print icon in the toolbar for albums that can be printed. */
    fun showCartView() {
        // The toolbar's search icon, hidden in setUpToolbar, is reused here as the print icon.
        val cart = findViewById<ImageView>(R.id.searchImageview)
        // Only a subscribed album with can_pdf_print equal to 1 gets the icon; tapping it asks for
        // prices with source Preview.
        if (previewType == AlbumPreviewType.SUBSCRIBED && album.can_pdf_print == 1) {
            cart.setImageResource(R.drawable.ic_orders_album)
            cart.visibleView()
            cart.setOnClickListener { getAlbumPricingListAndShowPurchaseOverviewDialog(PrintSourceType.Preview) }
        } else {
            cart.invisibleView()
        }
    }

    /**
     * First step of the print flow: prices are fetched, and PricingObserver receives them along
     * with the source.
     */
    fun getAlbumPricingListAndShowPurchaseOverviewDialog(source: PrintSourceType) {
        if (!checkNetwork()) return
        Repository.getAlbumPricingList().observe(this, ResourceObserver.getObserver(PricingObserver(this, source)))
    }

    fun checkAvailabilityAndProceed(albumId: Int?, pages: Int, source: PrintSourceType) {
        val id = albumId ?: return
        // Sends the price of the single-copy entry, or 0 when the list has no entry with copies
        // equal to 1. For example, entries for 1 and 3 copies with values 499 and 1299 send 499.
        Repository.checkPDFAvailability(id, pages, 1, albumPricingList.firstOrNull { it.copies == 1 }?.value ?: 0)
            .observe(this, ResourceObserver.getObserver(CheckAvailabilityObserver(this, source)))
    }

    fun showPurchaseOverviewDialog(purchaseId: String, source: PrintSourceType, baseAmount: Double, currencySymbol: String?) {
        // Closes the loading dialog left by the availability check before showing the overview.
        progressDialogHelper.dismissProgressDialog()
        // Integer percentage of stickers owned: 37 of 120 gives 3700 / 120 = 30, and an album with
        // no stickers gives 0 instead of dividing by zero.
        val percentage = if (album.stickers_count > 0) album.have_count * 100 / album.stickers_count else 0
        PrintPurchaseOverviewDialog().apply {
            arguments = Bundle().apply {
                putInt("album_id", album.id)
                putString("purchaseID", purchaseId)
                putString("album_image", album.thumbnail)
                putString("album_name", album.name)
                putInt("album_page", album.pages_count)
                putString("album_print_desc", album.print_desc)
                // An ArrayList is Serializable, so the whole list goes into the bundle.
                putSerializable("albumPricingList", albumPricingList as Serializable)
                putString("Source", source.name)
                // A project album is reported as B2C, and any other album as C2C.
                putString("AlbumType", if (album.isProjectAlbum) UpshotAlbumType.B2C.name else UpshotAlbumType.C2C.name)
                putInt("AlbumPercentage", percentage)
                putString("UserType", userType.name)
                putString("currency_symbol", currencySymbol)
                putDouble("BaseCost", baseAmount)
            }
            // The print overview is the InitiatePrint screen: the dialog closes this event.
            setEventIdentifier(createUpshotPageEvent(UpshotScreenName.InitiatePrintScreen))
        }.show(supportFragmentManager, "PrintPurchaseOverviewDialog")
    }

    /**
     * Falls back to a generic text when the server gave no message.
     */
    fun showPDFUnavailableAlert(message: String?) {
        progressDialogHelper.dismissProgressDialog()
        showAlert(message ?: getString(R.string.pdf_unavailable_message), getString(R.string.ok_title))
    }

    override fun onPopupClosed() {
        isPopupInvocationInProgress = false
    }

    // ------------------------------------------------------------------ missing stickers, index

    /** Records that the missing-stickers prompt was shown for the album. */
    fun setPopupShownStatus(albumId: Int) {
        Repository.updatePopupShownStatusMissing(albumId)
            .observe(this, ResourceObserver.getObserver(popupShownStatusObserver))
    }

    /** How many of the user's stickers wait to be glued: shown on the index icon. */
    fun getNonGluAlbums() {
        // Only a subscribed preview asks for the count; other types make no request.
        if (previewType != AlbumPreviewType.SUBSCRIBED) return
        Repository.getNonGlueIndex(album.id).observe(this, ResourceObserver.getObserver(NonGluAlbumsObserver(this)))
    }

    fun showAlbumIndex() {
        startActivityForResult(Intent(this, AlbumIndexActivity::class.java).apply {
            // The indexes are passed wrapped in AlbumIndexList; a page chosen there comes back
            // through onActivityResult into currentIndex.
            putExtra(AppConstants.BUNDLE_ALBUM_INDEX, AlbumIndexList(album.indexes))
            putExtra("album_id", album.id)
        }, REQUEST_CODE_ALBUM_INDEX)
    }

    // ------------------------------------------------------------------ share

    /** Keeps the album's thumbnail as a file, then fetches the album's share link. */
    fun generateShareableAlbumLinkFromThumbnailImage() {
        // The file name is the URL's last path segment: for example, .../covers/summer.jpg gives
        // summer.jpg, while a URL ending in a slash falls back to album_<id>.jpg.
        val thumbnailName = album.thumbnail.substringAfterLast("/").ifEmpty { "album_${album.id}.jpg" }
        // A subfolder of the app's external pictures directory, reached through the application
        // context.
        val directory = File(ContextWrapper(StickersApplication.mApplication).getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini")
        val thumbnailFile = File(directory, thumbnailName)
        // A file already saved under that name is reused without downloading again, even if the
        // image behind the URL has changed.
        if (thumbnailFile.exists()) {
            fetchAlbumShareLink(thumbnailFile)
            return
        }
        val thumbnail = MutableLiveData<Bitmap>()
        // The download delivers its bitmap by posting to this LiveData, which is observed tied to
        // this activity.
        Repository.downloadImageToLocal(album.thumbnail, thumbnail)
        thumbnail.observe(this, Observer { bitmap ->
            bitmap?.let {
                // A null bitmap is skipped. Each bitmap received is written as JPEG at quality 85
                // after the folder is created, and then the share link is fetched.
                directory.mkdirs()
                FileOutputStream(thumbnailFile).use { stream -> it.compress(Bitmap.CompressFormat.JPEG, 85, stream) }
                fetchAlbumShareLink(thumbnailFile)
            }
        })
    }

    private fun fetchAlbumShareLink(albumCoverImage: File) {
        // When offline, the share stops here with the connection alert; the saved file stays for
        // next time.
        if (!checkNetwork()) return
        previewViewModel.shareAlbum(album.id)
            .observe(this, ResourceObserver.getObserver(ShareLinkObserverCallback(this, albumCoverImage)))
    }

    fun shareAlbumLink(shareableLink: String, albumCoverImage: File) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            // The text carries the album name, the share message and the link on separate lines,
            // and the cover file is sent as the stream.
            putExtra(Intent.EXTRA_TEXT, "${album.name}\n${getString(R.string.album_share_content)}\n$shareableLink")
            putExtra(Intent.EXTRA_STREAM, albumCoverImage.shareUri(this@AlbumPreviewActivity))
            type = "image/*"
            // The flag lets the app picked in the chooser read the cover through the Uri from
            // shareUri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser's title combines the share label and the album name.
        startActivityForResult(Intent.createChooser(shareIntent, "${getString(R.string.share)} ${album.name}"), REQUEST_CODE_SHARE)
    }

    // ------------------------------------------------------------------ subscription results

    fun notifySubscribeStatus(album: Album) {
        // Marks the given album as subscribed and returns RESULT_OK with its id; isPackMetaNeeded
        // makes the next setUpAlbumPager fetch the pack metadata. Nothing is reloaded by this
        // method.
        album.isSubscribed = true
        previewType = AlbumPreviewType.SUBSCRIBED
        isPackMetaNeeded = true
        resultIntent.putExtra("album_id", album.id)
        resultIntent.putExtra(AppConstants.BUNDLE_IS_SUBSCRIBED, true)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /** The album was deleted or left: the caller is told and the screen closes. */
    fun notifyDeleteUnsubscribeStatus(album: Album) {
        // The result is set before finish(), so the caller receives album_id with subscribed set
        // to false.
        resultIntent.putExtra("album_id", album.id)
        resultIntent.putExtra(AppConstants.BUNDLE_IS_SUBSCRIBED, false)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    fun checkAndShowSubscriptionPopup(subscription: AlbumSubscription?) {
        // Shown only for a non-null subscription whose shouldShowSubscriptionPopup is true; the
        // packet limit is passed as text.
        if (subscription != null && subscription.shouldShowSubscriptionPopup()) {
            PacketSubscriptionDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("album_name", subscription.name)
                    putString("packetCount", subscription.subscriptionLimit.toString())
                }
            }.show(supportFragmentManager, "SUBSCRIPTION_WITH_PACKETS_POPUP")
        }
    }

    override fun onSubscribePopupClosed() {
    }

    // ------------------------------------------------------------------ pages

    override fun onPageSelected(position: Int) {
        val curlView = findViewById<CurlView>(R.id.curlView)
        // The curl view is moved only when it is not mid-curl and not already on that page, so a
        // page turned by the curl itself is not set twice.
        if (!curlView.isCurling && curlView.currentIndex != position) {
            curlView.setCurrentIndex(position)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onActivityResult runs before onResume, so a page stored in currentIndex here is the one
        // restored when the screen resumes.
        when (requestCode) {
            REQUEST_CODE_ALBUM_INDEX -> if (resultCode == Activity.RESULT_OK) {
                // A missing or negative page leaves currentIndex as it was.
                val page = data?.getIntExtra(AppConstants.BUNDLE_ALBUM_NEW_PAGE_TO_NAVIGATE, -1) ?: -1
                if (page >= 0) currentIndex = page
            }
            REQUEST_CODE_REFRESH_ALBUM -> {
                // Handled whatever the result code: the print offer opens with source Popup when
                // the congratulations screen asked for it, and the album is reloaded whenever
                // albumId is set.
                if (data?.getBooleanExtra("BUNDLE_SHOULD_OPEN_DIALOG", false) == true) {
                    getAlbumPricingListAndShowPurchaseOverviewDialog(PrintSourceType.Popup)
                }
                // The page shown now is kept so the reload can return to it.
                currentIndex = findViewById<CustomViewPager>(R.id.albumPreviewPager).currentItem
                albumId?.let { getAlbumDetails(it) }
            }
            // These two screens cause a reload only when they return RESULT_OK.
            REQUEST_CODE_MISSING_STICKERS, REQUEST_CODE_MY_STICKERS -> if (resultCode == Activity.RESULT_OK) {
                currentIndex = findViewById<CustomViewPager>(R.id.albumPreviewPager).currentItem
                albumId?.let { getAlbumDetails(it) }
            }
        }
    }

    // A result is set only where something changed (subscribed, deleted or left): the album lists
    // drop the album on any RESULT_OK.
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Hidden before super.onDestroy, so no loading dialog stays attached to a finished
        // activity.
        progressDialogHelper.dismissProgressDialog()
        super.onDestroy()
    }

    private fun checkNetwork(): Boolean {
        // Returns true when online; otherwise it shows the connection-lost alert and returns
        // false, and every caller here then stops.
        if (isNetworkAvailable(StickersApplication.mApplication)) return true
        showAlert(
            getString(R.string.connect_lost_message),
            getString(R.string.ok_title),
            getString(R.string.connection_lost),
            null,
            null
        )
        return false
    }
}
