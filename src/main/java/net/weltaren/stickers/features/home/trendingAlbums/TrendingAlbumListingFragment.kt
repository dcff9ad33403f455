/*
 * Runs the trending albums screen: it loads the album list into a RecyclerView, optionally
 * filtered by search text, and reacts to row actions that the adapter reports back through
 * TrendingSelectionListener. Typing in the search field goes through SearchTextWatcher, which
 * debounces suggestion requests on the shared searchJob and reloads the unfiltered list whenever
 * the field becomes blank. Network results arrive as LiveData from TrendingAlbumsViewModel, and
 * ResourceObserver unwraps them into small observer classes that hold this fragment. Sharing runs
 * in a fixed order: network check, storage permission, local thumbnail copy, share link request,
 * then the system chooser. Opening a row starts AlbumPreviewActivity, and an OK result from it
 * updates the subscription state of the matching row.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileOutputStream
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_trending_album_listing.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.base.SuggestionsAutoCompleteAdapter
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.dialogs.MoreInfoDialogFragment
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbumsViewModel
import net.weltaren.stickers.features.subscriptionPacketPopup.PacketSubscriptionDialogFragment
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.shareUri
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.customviews.SeparatorDecoration
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showGuestUserAlert
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.viewTrendingAlbumEvent
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Receives row actions from TrendingAlbumsAdapter and the close event of the subscription popup;
 * onSubscribePopupClosed does nothing.
 */
class TrendingAlbumListingFragment : BaseFragmentWithJob(),
    TrendingAlbumsAdapter.TrendingSelectionListener,
    PacketSubscriptionDialogFragment.OnSubscribePopupCloseListener {

    /**
     * Created on first access through lazyViewModel; every load, suggestion, subscribe and share
     * request goes through it.
     */
    val trendingAlbumsViewModel: TrendingAlbumsViewModel by lazyViewModel<TrendingAlbumsViewModel>()
    /**
     * Holds the pending debounced suggestion request, so that a newer edit or onDestroy can cancel
     * it.
     */
    var searchJob: Job? = null

    private val MESSAGE_TEXT_CHANGED = 100
    /**
     * The number of milliseconds SearchTextWatcher waits after the last edit before asking for
     * suggestions.
     */
    val DEFAULT_AUTOCOMPLETE_DELAY = 750
    lateinit var trendingAlbumsAdapter: TrendingAlbumsAdapter
    /**
     * Built from the package-level AlbumLoadMoreListener, named in full, not from the nested class
     * of the same name below.
     */
    val albumLoadMoreListener: OnLoadMoreListener = net.weltaren.stickers.features.home.trendingAlbums.AlbumLoadMoreListener(this)
    val suggestionsAutoCompleteAdapter = SuggestionsAutoCompleteAdapter()
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /** this observer handles the loaded list of trending albums */
    private val trendingAlbumsObserver: Observer<Resource<ArrayList<TrendingAlbum>>> =
        ResourceObserver.getObserver(TrendingAlbumsObserver(this))

    /**
     * A single watcher instance, added once in initSearchSuggestions; it keeps this fragment so it
     * can reach searchJob and the loaders.
     */
    private val searchTextWatcher = SearchTextWatcher(this)

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName
        .TrendingAlbumsScreen

    override val upshotTagName: UpshotTagNames get() = UpshotTagNames.TrendingAlbumsTag

    /**
     * Reads the field when the debounce fires, so it uses the latest text. Each call that
     * qualifies registers a new SearchSuggestionsObserver on the LiveData the view model returns,
     * tied to this fragment's lifecycle.
     */
    fun getSearchSuggestions() {
        val searchText = searchAutoCompleteTextView.text.toString()
        // For example, "ab" (length 2) sends nothing, and "abc" (length 3) sends a request.
        if (searchText.length > 2) {
            trendingAlbumsViewModel.getSearchSuggestions(searchText).observe(this,
                ResourceObserver.getObserver(SearchSuggestionsObserver(this))
            )
        }
    }

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_trending_album_listing,
            container,
            false
        )
    }

    /**
     * The adapter must exist before the first getTrendingAlbums call, because that call resets
     * trendingAlbumsAdapter, a lateinit property that throws if it is read before it is set.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpRecyclerViewAndAdapter()
        initSearchSuggestions()

        // Clearing the text also fires SearchTextWatcher.onTextChanged with blank text, which
        // calls getTrendingAlbums on its own, so this click runs getTrendingAlbums twice.
        clearImageView.setOnClickListener {
            searchAutoCompleteTextView.setText("")
            getTrendingAlbums()
        }

        // Does the same reset as the clear icon, including the second load that the watcher
        // triggers.
        refreshButton.setOnClickListener {
            searchAutoCompleteTextView.setText("")
            getTrendingAlbums()
        }

        // Pull-to-refresh keeps the current search text, unlike the clear and refresh buttons.
        swipeRefreshLayout.setOnRefreshListener {
            val searchText = searchAutoCompleteTextView.text.toString()
            getTrendingAlbums(searchText)
        }

        getTrendingAlbums()
    }

    /**
     * An empty searchText means the unfiltered list. With a connection, it clears the adapter and
     * all scroll listeners, then observes the new result through the shared
     * trendingAlbumsObserver. Without a connection, it only shows the connection-lost alert and
     * leaves the list unchanged.
     */
    fun getTrendingAlbums(searchText: String = "") {
        // requireActivity throws IllegalStateException when the fragment is not attached, even
        // though only the offline branch uses the activity.
        val context = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            trendingAlbumsAdapter.resetAdapter()
            trendingAlbumsRecyclerView.clearOnScrollListeners()
            // The ?. call skips the progress indicator when the synthetic view lookup returns
            // null.
            swipeRefreshLayout?.showProgress()
            trendingAlbumsViewModel.getTrendingAlbums(searchText).observe(this, trendingAlbumsObserver)
        } else {
            context.showAlert(
                context.getString(R.string.connect_lost_message),
                context.getString(R.string.ok_title),
                context.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    private fun initSearchSuggestions() {
        // The dropdown may filter from two characters, but new suggestions are fetched only from
        // three characters, as getSearchSuggestions checks.
        searchAutoCompleteTextView.threshold = 2
        searchAutoCompleteTextView.setAdapter(suggestionsAutoCompleteAdapter)
        searchAutoCompleteTextView.addTextChangedListener(searchTextWatcher)
        // Picking a suggestion puts its trimmed text in the field, moves the cursor to the end and
        // loads albums filtered by that text. The setText call also restarts the debounce in
        // SearchTextWatcher.
        searchAutoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val selection = parent.getItemAtPosition(position) as String
                val trimmedSearchText = selection.trim()
                searchAutoCompleteTextView.setText(trimmedSearchText)
                searchAutoCompleteTextView.setSelection(trimmedSearchText.length)
                getTrendingAlbums(searchAutoCompleteTextView.text.toString())
            }
        // The package's SearchEditorActionListener, which answers the keyboard's search action;
        // the nested one of the same name compares key codes and never matches an action id.
        searchAutoCompleteTextView.setOnEditorActionListener(
            net.weltaren.stickers.features.home.trendingAlbums.SearchEditorActionListener(
                searchAutoCompleteTextView,
                this
            )
        )
    }

    /**
     * Builds a vertical list with a dashed separator that is 1dp thick with a 5dp margin. The
     * dashes are 5 on and 5 off; a phase of 10 equals one full 5+5 cycle, so the pattern starts
     * the same as with phase 0.
     */
    private fun setUpRecyclerViewAndAdapter() {
        trendingAlbumsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val separatorLineDecoration = SeparatorDecoration.Builder(requireContext())
            .colorFromResources(R.color.deep_oak)
            .width(convertDpToPixel(1f, requireContext()))
            .setMargin(convertDpToPixel(5f, requireContext()))
            .setPathEffect(DashPathEffect(floatArrayOf(5f, 5f), 10f))
            .build()
        trendingAlbumsRecyclerView.addItemDecoration(separatorLineDecoration)

        // The adapter reports row actions back to this fragment through TrendingSelectionListener.
        trendingAlbumsAdapter = TrendingAlbumsAdapter(this)
        trendingAlbumsRecyclerView.adapter = trendingAlbumsAdapter
        trendingAlbumsRecyclerView.itemAnimator = SlideInUpAnimator()
    }

    /**
     * A subscribed album goes to the unsubscribe confirmation. Otherwise, a guest, recognised by
     * loginType equal to the name of LoginType.GUEST, only sees the guest alert and no request is
     * sent.
     */
    override fun onSubscribeSelected(trendingAlbum: TrendingAlbum, position: Int) {
        if (trendingAlbum.isSubscribedAlbum()) {
            unSubscribeToAlbum(trendingAlbum, position)
        } else {
            //check user is in guest mode
            if(StickersPreferences.loginType == LoginType.GUEST.name){
                requireActivity().showGuestUserAlert()
            }
            else {
                subscribeToAlbum(trendingAlbum, position)
            }
        }
    }
/**
 * Shows the more-info dialog directly, with the same steps as the more-info entry in
 * onMoreOptionsClick. If lifecycleActivity or its fragment manager is null, nothing is shown.
 */
fun onMoreOptionsClickOld(trendingAlbum: TrendingAlbum, position: Int){
        val fragment = MoreInfoDialogFragment()
        fragment.setData(trendingAlbum);
        this.lifecycleActivity?.supportFragmentManager?.let { fragment.show(it,null) }

    }
    /**
     * Offers share and more-info in a bottom sheet. The click handler picks a branch by comparing
     * the item name with the same string resources, so the two strings must differ for both
     * branches to be reachable.
     */
    override fun onMoreOptionsClick(trendingAlbum: TrendingAlbum, position: Int) {
        val itemsList = ArrayList<BottomActionSheetItem>()
        itemsList.add(
            BottomActionSheetItem(
                icon = 0,
                name = getString(R.string.share)
            )
        )

        itemsList.add(
            BottomActionSheetItem(
                icon = 0,
                name = getString(R.string.more_info)
            )
        )

        openBottomSheet(requireActivity() as AppCompatActivity, itemsList, object :
            BottomAlertItemClickListener {
            override fun onAlertItemClick(itemSelected: BottomActionSheetItem) {
                when (itemSelected.name) {
                    getString(R.string.share) -> {
                        val context = requireActivity()
                        if (isNetworkAvailable(StickersApplication.mApplication)) {
                            // Sharing needs storage access to copy the thumbnail, so the network
                            // check comes before the permission request.
                            grantPermissionForStorageAndProceed(trendingAlbum)
                        } else {
                            context.showAlert(
                                context.getString(R.string.connect_lost_message),
                                context.getString(R.string.ok_title),
                                context.getString(R.string.connection_lost),
                                null,
                                null
                            )
                        }
                    }

                    getString(R.string.more_info) -> {
                        val fragment = MoreInfoDialogFragment()
                        fragment.setData(trendingAlbum);
                        lifecycleActivity?.supportFragmentManager?.let { fragment.show(it,null) }
                    }
                }
            }
        })
    }

    /**
     * A coming-soon album only shows its description in an alert.
     */
    override fun onComingSoonAlbumSelected(albumDesc: String) {
        baseActivity.showAlert(albumDesc, getString(R.string.ok_title))
    }

    /**
     * Asks for external storage read and write together in one request. The outcome goes to
     * StoragePermissionCallback, which holds this fragment and the album.
     */
    private fun grantPermissionForStorageAndProceed(trendingAlbum: TrendingAlbum) {
        val permissionsList = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionUtils.getInstance().grantPermission(
            requireActivity(),
            permissionsList,
            StoragePermissionCallback(this, trendingAlbum))
    }


    /** stores the album thumbnail locally if it is not there yet, then fetches the album share link */
    fun generateShareableAlbumLinkFromThumbnailImage(trendingAlbum: TrendingAlbum) {
        // The thumbnail must not be null, because the !! on the split result throws otherwise. The
        // file name is the last path segment; for example, a thumbnail ending in
        // "/albums/cover12.jpg" gives "cover12.jpg".
        val thumbnailImage = trendingAlbum.thumbnail
        val thumbnailImageParts = thumbnailImage?.split("/")
        val thumbnailImageName = thumbnailImageParts!![thumbnailImageParts.size - 1]
        val cw = ContextWrapper(StickersApplication.mApplication)
        // The copy lives in a panini folder under the app's external pictures directory, so a
        // thumbnail name that was already saved is reused without a download.
        var existingFile = File(
            cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "panini" + "/" + thumbnailImageName
        )
        // On a cache hit, only the connection check stands before the link request.
        if (existingFile.exists()) {
            val context = requireActivity()
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                fetchAlbumShareLink(existingFile, trendingAlbum)
            } else {
                context.showAlert(
                    context.getString(R.string.connect_lost_message),
                    context.getString(R.string.ok_title),
                    context.getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        } else {
            // On a cache miss, Repository.downloadImageToLocal delivers the bitmap into this
            // LiveData, which is observed with this fragment as lifecycle owner.
            val thumbnailImageUri = MutableLiveData<Bitmap>()
            Repository.downloadImageToLocal(trendingAlbum.thumbnail, thumbnailImageUri)
            thumbnailImageUri.observe(this, Observer {
                // A null emission is ignored. Inside apply, `it` still refers to the downloaded
                // bitmap.
                it?.apply {
                    existingFile = File(
                        cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        "panini" + "/" + thumbnailImageName
                    )
                    // The folder is made with mkdir, whose result is ignored, and then an empty
                    // file is created. A file that already exists is simply overwritten below.
                    if (!existingFile.exists()) {
                        File(
                            cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "panini"
                        ).mkdir()
                        existingFile = File(
                            cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "panini" + "/" + thumbnailImageName
                        )
                        existingFile.createNewFile()
                    }
                    val outputStream = FileOutputStream(existingFile)
                    // Always writes JPEG at quality 85, then flushes and closes the stream before
                    // the file is handed on for sharing.
                    it.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
                    outputStream.flush()
                    outputStream.close()
                    val context = requireActivity()
                    // The connection is checked again here because this code runs after the
                    // download, not when sharing began.
                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        fetchAlbumShareLink(existingFile, trendingAlbum)
                    } else {
                        context.showAlert(
                            context.getString(R.string.connect_lost_message),
                            context.getString(R.string.ok_title),
                            context.getString(R.string.connection_lost),
                            null,
                            null
                        )
                    }
                }
            })
        }
    }

    /** fetches shareable link of the album from the servers */
    private fun fetchAlbumShareLink(albumCoverImage: File, trendingAlbum: TrendingAlbum) {
        // FetchAlbumShareLinkObserver handles the result and receives the local cover file and the
        // album along with this fragment.
        trendingAlbumsViewModel.shareAlbum(trendingAlbum.id).observe(
            this,
            ResourceObserver.getObserver(FetchAlbumShareLinkObserver(this, albumCoverImage, trendingAlbum)))
    }

    /** shares album detail on whatever share frameworks are available */
    fun shareAlbumLink(
        shareableLink: String,
        albumCoverImageUri: File?,
        trendingAlbum: TrendingAlbum
    ) {
        // The body has three lines. For an album named Heroes and link L, it is "Heroes", then the
        // album_share_content text, then "L".
        val shareBody =
            "${trendingAlbum.name}\n${getString(R.string.album_share_content)}\n$shareableLink"

        val uriCoverImage = albumCoverImageUri?.shareUri(requireContext())
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriCoverImage)
        shareIntent.type = "image/*"
        // Lets the app the user picks read the cover URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Share ${trendingAlbum.name}"))

    }

    /**
     * Shows an alert that asks about the named album. UnsubscribeAlbumHandler receives the album
     * and its list position to act on the user's choice.
     */
    private fun unSubscribeToAlbum(trendingAlbum: TrendingAlbum, position: Int) {
        val context = requireActivity()
        context.showAlert(
            getString(R.string.unsubscribe_alert_message),
            getString(R.string.albums_unsubscribe_title),
            "${getString(R.string.albums_unsubscribe_title)} '${trendingAlbum.name}'?",
            getString(R.string.cancel_title),
            UnsubscribeAlbumHandler(this, trendingAlbum, position)
        )
    }

    private fun subscribeToAlbum(trendingAlbum: TrendingAlbum, position: Int) {
        // The activity is the lifecycle owner here, so SubscribeToAlbumCallback can still receive
        // the result after this fragment's lifecycle ends, as long as the activity is alive.
        trendingAlbumsViewModel.subscribeToAlbum(trendingAlbum.id).observe(
            requireActivity(),
            ResourceObserver.getObserver(SubscribeToAlbumCallback(this, position, trendingAlbum)))
    }

    /**
     * Shows the packet popup only for a non-null subscription whose shouldShowSubscriptionPopup
     * returns true. The limit is passed as a string under packetCount, and a null fragmentManager
     * means no popup appears.
     */
    fun checkAndShowSubscriptionPopup(subscription: AlbumSubscription?) {
        if (subscription != null && subscription.shouldShowSubscriptionPopup()) {
            val popup = PacketSubscriptionDialogFragment()
            val bundle = Bundle()
            bundle.putString("album_name", subscription.name)
            bundle.putString("packetCount", subscription.subscriptionLimit.toString())
            popup.arguments = bundle
            fragmentManager?.let { popup.show(it, "SUBSCRIPTION_WITH_PACKETS_POPUP") }
        }
    }

    /**
     * Logs the view event, then opens the preview. Only isSubscribed exactly equal to 0 gives
     * TRENDING; null, 1 or any other value gives SUBSCRIBED.
     */
    override fun onTrendingAlbumSelected(trendingAlbum: TrendingAlbum) {
        viewTrendingAlbumEvent("${trendingAlbum.name}", trendingAlbum.id, UpshotAlbumType.B2C.name)
        val previewType =
            if (trendingAlbum.isSubscribed != null && trendingAlbum.isSubscribed == 0) {
                AlbumPreviewType.TRENDING
            } else {
                AlbumPreviewType.SUBSCRIBED
            }
        val intent = Intent(lifecycleActivity, AlbumPreviewActivity::class.java).apply {
            putExtra("album_preview_type", previewType)
            putExtra("album_id", trendingAlbum.id)
        }
        // Started for a result so that onActivityResult can update this row afterwards.
        startActivityForResult(intent, AppConstants.RESULT_CODE_TRENDING_ALBUM)
    }

    override fun onSubscribePopupClosed() {
    }

    /**
     * A row is updated only for RESULT_OK with the trending request code and non-null data.
     * Missing extras fall back to album id -1 and not subscribed. The keys, including "is
     * subscribed" with its space, must match the extras in the returned intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                AppConstants.RESULT_CODE_TRENDING_ALBUM -> {
                    data?.let {
                        val albumId = it.getIntExtra("album_id", -1)
                        val isSubscribed = it.getBooleanExtra("is subscribed", false)
                        trendingAlbumsAdapter.updateItem(trendingAlbumsAdapter.getPosition(albumId), isSubscribed)
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending debounced suggestion request.
        searchJob?.cancel()
    }

    class SearchTextWatcher(private val trendingAlbumListingFragment: TrendingAlbumListingFragment) :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Each edit cancels the previous pending job. If "a", "ab" and "abc" are typed within
            // 750 ms, only the job started by "abc" survives, and it requests suggestions 750 ms
            // after the last keystroke.
            trendingAlbumListingFragment.searchJob?.cancel()
            // debounce the suggestions request while the user keeps typing
            trendingAlbumListingFragment.searchJob = trendingAlbumListingFragment.lifecycleScope
                .launchWhenResumed {
                    delay(trendingAlbumListingFragment.DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                    trendingAlbumListingFragment.getSearchSuggestions()
                }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        /**
         * Fires on every change, including setText calls from this fragment. Null, empty or
         * whitespace-only text, such as after deleting the last character, reloads the unfiltered
         * list.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s.isNullOrBlank()) {
                trendingAlbumListingFragment.getTrendingAlbums()
            }
        }

    }

    /**
     * Prevents overlapping load-more calls: once loading is true, further onLoadMore calls return
     * at once until loadingOver resets it.
     */
    class AlbumLoadMoreListener(private val trendingAlbumListingFragment: TrendingAlbumListingFragment) :
        OnLoadMoreListener {

        var loading = false

        fun loadingOver() {
            loading = false
        }

        override fun onLoadMore() {
            if (loading) return
            loading = true
            // Counts accepted calls; getTrendingAlbums is then called with its default empty
            // search text.
            nextDataStartIndex += 1
            trendingAlbumListingFragment.getTrendingAlbums()
        }

        private var nextDataStartIndex = 0
    }

    /**
     * When actionId equals KEYCODE_SEARCH or KEYCODE_ENTER, it runs the search with the field's
     * current text and returns false, so the default editor handling still runs. Any other id
     * returns true, which marks the action as handled.
     */
    class SearchEditorActionListener(
        private val searchEditText: CustomFontAutoCompleteTextView,
        private val trendingAlbumListingFragment: TrendingAlbumListingFragment
    ) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return if (actionId == KeyEvent.KEYCODE_SEARCH || actionId == KeyEvent.KEYCODE_ENTER) {
                with(searchEditText.text.toString()) {
                    trendingAlbumListingFragment.getTrendingAlbums(this)
                }
                false
            } else {
                true
            }
        }
    }

}
