/*
 * Shows a searchable, filterable list of recommended albums and lets the user open, subscribe to,
 * unsubscribe from or share each one. When the view is created, the fragment reads country and
 * genre filters from its arguments, sets up the list and search box, then calls getTrendingAlbums.
 * That call empties the adapter and observes the view model's recommended-album data through one
 * shared observer. Search text, pull-to-refresh, the clear and refresh buttons and picked
 * suggestions all end in getTrendingAlbums. Sharing runs as a chain: bottom sheet choice, storage
 * permission request, caching the album thumbnail as a file, fetching a share link, then a send
 * chooser, with helper observers and callbacks holding this fragment and calling back into it.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import java.io.FileOutputStream
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_trending_album_listing.*
import kotlinx.coroutines.Job
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.base.SuggestionsAutoCompleteAdapter
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.dialogs.MoreInfoDialogFragment
import net.weltaren.stickers.features.home.trendingAlbums.TrendingAlbumsAdapter
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbumsViewModel
import net.weltaren.stickers.features.subscriptionPacketPopup.PacketSubscriptionDialogFragment
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.shareUri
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
 * Acts as the adapter's selection listener and the subscription popup's close listener, so row
 * taps and popup dismissal come back to this fragment.
 */
class RecommendedAlbumListingFragment : BaseFragmentWithJob(), TrendingAlbumsAdapter.TrendingSelectionListener, PacketSubscriptionDialogFragment.OnSubscribePopupCloseListener {


    /**
     * Reuses the trending-albums screen name and tag for this recommended listing.
     */
    override val upshotScreenName get() = UpshotScreenName.TrendingAlbumsScreen

    override val upshotTagName get() = UpshotTagNames.TrendingAlbumsTag

    /**
     * Held so onDestroy can cancel it; nothing in this class assigns it.
     */
    var searchJob: Job? = null
    /**
     * Filter ids sent with every album and suggestion request; they stay null until a matching
     * argument key is present. The position fields are only handed to the filter screen.
     */
    private var selectedCountry: Int? = null
    private var selectedCountryPos: Int? = null
    private var selectedGenre: Int? = null
    private var selectedGenrePos: Int? = null
    /**
     * Set in setUpRecyclerViewAndAdapter. getTrendingAlbums and onActivityResult both use it, so
     * the list must be set up before the first fetch.
     */
    lateinit var trendingAlbumsAdapter: TrendingAlbumsAdapter
    val trendingAlbumsViewModel by lazyViewModel<TrendingAlbumsViewModel>()

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_trending_album_listing, container, false)
    }

    /**
     * Order matters: arguments are read before any request uses the filters, and the adapter must
     * exist before getTrendingAlbums resets it at the end.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        getBundleData()
        setUpRecyclerViewAndAdapter()
        initSearchSuggestions()

        // Clearing the text reloads with an empty query but keeps the country and genre filters.
        clearImageView.setOnClickListener {
            searchAutoCompleteTextView.setText("")
            getTrendingAlbums()
        }

        // Resets every filter field before reloading. getTrendingAlbums then re-reads the argument
        // keys, so filters that came in through arguments are applied again.
        refreshButton.setOnClickListener {
            searchAutoCompleteTextView.setText("")
            selectedCountry = null
            selectedCountryPos = null
            selectedGenre = null
            selectedGenrePos = null
            getTrendingAlbums()
        }

        // Pull-to-refresh keeps the current search text, unlike the two buttons above.
        swipeRefreshLayout.setOnRefreshListener {
            getTrendingAlbums(searchAutoCompleteTextView.text.toString())
        }

        // Requires the host to be RecommendedAlbumActivity; any other host makes this cast throw.
        // The saved positions are passed so the filter screen receives the current choices.
        filterNavLayout.setOnClickListener {
            (lifecycleActivity as RecommendedAlbumActivity).loadRecommendedFilters(selectedCountryPos, selectedGenrePos)
        }

        getTrendingAlbums()
    }


    /**
     * Copies filter ids and positions from the arguments. The country pair is read only when
     * selected_country exists, while the genre pair is read whenever selected_genre exists, with
     * or without a country. Missing keys leave the fields untouched, and a missing position key
     * next to a present id reads as 0 from getInt.
     */
    fun getBundleData() {
        arguments?.let { bundle ->
            if (bundle.containsKey("selected_country")) {
                selectedCountry = bundle.getInt("selected_country")
                selectedCountryPos = bundle.getInt("selected_country_pos")
                bundle.let {
                    if (bundle.containsKey("selected_genre")) {
                        selectedGenre = bundle.getInt("selected_genre")
                        selectedGenrePos = bundle.getInt("selected_genre_pos")
                    }
                }
            }
            bundle.let {
                if (bundle.containsKey("selected_genre")) {
                    selectedGenre = bundle.getInt("selected_genre")
                    selectedGenrePos = bundle.getInt("selected_genre_pos")
                }
            }
        }
    }

    /**
     * Reloads the list for searchString, which defaults to no query. Each call copies the country
     * and genre ids from the arguments again and overrides the fields, but it does not re-read the
     * positions. When offline, only an alert is shown and the current list stays.
     */
    fun getTrendingAlbums(searchString: String = "") {
        arguments?.let {
            if (it.containsKey("selected_country")) {
                selectedCountry = it.getInt("selected_country")
                it.let {
                    if (it.containsKey("selected_genre")) {
                        selectedGenre = it.getInt("selected_genre")
                    }
                }
            }
            it.let {
                if (it.containsKey("selected_genre")) {
                    selectedGenre = it.getInt("selected_genre")
                }
            }
        }

        requireActivity().let { activity ->
            if (isNetworkAvailable(StickersApplication.mApplication)) {

                // The adapter is emptied and scroll listeners are dropped before the new request,
                // so listeners set up for an earlier result stop firing while the new list loads.
                trendingAlbumsAdapter.resetAdapter()
                trendingAlbumsRecyclerView.clearOnScrollListeners()

                swipeRefreshLayout?.showProgress()
                // The same trendingAlbumsObserver handles every request, with the fragment as
                // lifecycle owner.
                trendingAlbumsViewModel.getRecommendedAlbums(searchString, selectedCountry, selectedGenre).observe(this@RecommendedAlbumListingFragment, trendingAlbumsObserver)
            } else {
                activity.showAlert(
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
     * Requests suggestions only for three or more characters: "ab" sends nothing, while "abc"
     * sends a request with the current country and genre.
     */
    fun getSearchSuggestions() {
        val mSearch = searchAutoCompleteTextView.text.toString()
        if (mSearch.length > 2) {
            trendingAlbumsViewModel.getRecommendedSearchSuggestions(mSearch, selectedCountry, selectedGenre).observe(
                this@RecommendedAlbumListingFragment, ResourceObserver.getObserver(SearchSuggestionsObserver(this))
            )
        }
    }

    private fun initSearchSuggestions() {
        filterNavLayout.visibility = View.VISIBLE
        searchAutoCompleteTextView.apply {
            // The dropdown threshold is 2 characters, while getSearchSuggestions waits for more
            // than 2.
            threshold = 2
            setAdapter(suggestionsAutoCompleteAdapter)
            addTextChangedListener(searchTextWatcher)
            // Picking a suggestion trims it, puts it in the box with the cursor at its end, and
            // reloads the list for that keyword.
            onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                val value = parent.getItemAtPosition(position) as String
                val keyword: String = value.trim()
                searchAutoCompleteTextView.setText(keyword)
                searchAutoCompleteTextView.setSelection(keyword.length)
                getTrendingAlbums(searchAutoCompleteTextView.text.toString())
            }
            setOnEditorActionListener(SearchEditorActionListener(this, this@RecommendedAlbumListingFragment))
        }
    }

    /**
     * Property initializers like this one run when the fragment is constructed, so the watcher and
     * suggestion adapter exist before initSearchSuggestions uses them.
     */
    private val searchTextWatcher = SearchTextWatcher(this)


    private fun setUpRecyclerViewAndAdapter() {
        // Vertical list with a dashed separator 1dp wide and inset by 5dp; the dash pattern draws
        // 5 pixels, skips 5, and starts at an offset of 10.
        trendingAlbumsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        trendingAlbumsRecyclerView.addItemDecoration(
            SeparatorDecoration.Builder(requireContext()
            ).colorFromResources(R.color.deep_oak).width(convertDpToPixel(1.0f, requireContext()))
                .setMargin(convertDpToPixel(5.0f, requireContext()))
                .setPathEffect(DashPathEffect(floatArrayOf(5.0f, 5.0f), 10.0f)).build()
        )
        trendingAlbumsAdapter = TrendingAlbumsAdapter(this)
        trendingAlbumsRecyclerView.adapter = trendingAlbumsAdapter
        // Rows slide up as they are inserted after each reload.
        trendingAlbumsRecyclerView.itemAnimator = SlideInUpAnimator()
    }


    /**
     * Logs the view event, then opens the preview as SUBSCRIBED when isSubscribed is any non-zero
     * value, otherwise as TRENDING. For example, 1 gives SUBSCRIBED and 0 gives TRENDING. The
     * result comes back through onActivityResult under the same request code.
     */
    override fun onTrendingAlbumSelected(trendingAlbum: TrendingAlbum) {
        viewTrendingAlbumEvent(trendingAlbum.name.toString(), trendingAlbum.id, UpshotAlbumType.B2C.name)
        val albumPreviewType: AlbumPreviewType = if (trendingAlbum.isSubscribed != 0) {
            AlbumPreviewType.SUBSCRIBED
        } else {
            AlbumPreviewType.TRENDING
        }

        val intent = Intent(lifecycleActivity, AlbumPreviewActivity::class.java)
        intent.putExtra("album_preview_type", albumPreviewType)
        intent.putExtra("album_id", trendingAlbum.id)
        startActivityForResult(intent, AppConstants.RESULT_CODE_TRENDING_ALBUM)
    }

    /**
     * Applies a subscription change made on the preview screen to the matching row. Both extra
     * keys, including the one that contains a space, must match what the preview screen puts in; a
     * missing album_id reads as -1 and is looked up as is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.RESULT_CODE_TRENDING_ALBUM && data != null) {
            data.let {
                val albumId = data.getIntExtra("album_id", -1)
                val isSubscribed = data.getBooleanExtra("is subscribed", false)
                trendingAlbumsAdapter.updateItem(
                    trendingAlbumsAdapter.getPosition(albumId), isSubscribed
                )
            }
        }
    }


    /**
     * Subscribed albums lead to an unsubscribe confirmation. For other albums, guest logins get
     * the guest alert and only other login types subscribe.
     */
    override fun onSubscribeSelected(
        trendingAlbum: TrendingAlbum, position: Int
    ) {
        if (trendingAlbum.isSubscribedAlbum()) {
            unSubscribeToAlbum(trendingAlbum, position)
        } else {
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                requireActivity().showGuestUserAlert()
            } else {
                subscribeToAlbum(trendingAlbum, position)
            }
        }
    }

    /**
     * Shows the more-info dialog directly, without the bottom sheet, and ignores position; it is
     * not a listener override.
     */
    fun onMoreOptionsClickOld(
        trendingAlbum: TrendingAlbum, position: Int
    ) {
        val moreInfoDialog = MoreInfoDialogFragment()
        moreInfoDialog.setData(trendingAlbum)
        lifecycleActivity?.supportFragmentManager?.let {
            moreInfoDialog.show(it, null)
        }
    }

    /**
     * Offers Share and More info. Both items use id 0, so a click is matched by comparing
     * item.name with the same string resources, and the two labels must stay distinct.
     */
    override fun onMoreOptionsClick(
        trendingAlbum: TrendingAlbum, position: Int
    ) {
        val bottomActionSheetList = ArrayList<BottomActionSheetItem>()
        bottomActionSheetList.add(
            BottomActionSheetItem(
                0, getString(R.string.share)
            )
        )
        bottomActionSheetList.add(
            BottomActionSheetItem(
                0, getString(R.string.more_info)
            )
        )
        openBottomSheet(requireActivity() as AppCompatActivity,
            bottomActionSheetList,
            object : BottomAlertItemClickListener {
                override fun onAlertItemClick(item: BottomActionSheetItem) {
                    when (item.name) {
                        getString(R.string.share) -> {
                            // Sharing checks the network here and again once the thumbnail file is
                            // ready.
                            requireActivity().let { activity ->
                                if (isNetworkAvailable(StickersApplication.mApplication)) {
                                    grantPermissionForStorageAndProceed(trendingAlbum)
                                } else {
                                    activity.showAlert(
                                        activity.getString(R.string.connect_lost_message),
                                        activity.getString(R.string.ok_title),
                                        activity.getString(R.string.connection_lost),
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                        getString(R.string.more_info) -> {
                            val moreInfoDialog = MoreInfoDialogFragment()
                            moreInfoDialog.setData(trendingAlbum)
                            lifecycleActivity?.supportFragmentManager?.let {
                                moreInfoDialog.show(it, null)
                            }
                        }
                    }
                }
            }
        )

    }

    /**
     * Asks for read and write external storage; StoragePermissionCallback holds the album so the
     * share can continue once the result arrives.
     */
    private fun grantPermissionForStorageAndProceed(
        trendingAlbum: TrendingAlbum
    ) {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionUtils.getInstance().grantPermission(
            requireActivity(), permissions, StoragePermissionCallback(this, trendingAlbum)
        )
    }

    /**
     * Reuses a cached copy of the album thumbnail, or downloads it first, and then fetches the
     * share link. The file name is the last path segment of the thumbnail, for example
     * covers/x/a1.jpg gives a1.jpg, and a null thumbnail throws here. The file sits in a subfolder
     * of the app-specific external pictures directory.
     */
    fun generateShareableAlbumLinkFromThumbnailImage(trendingAlbum: TrendingAlbum) {
        val fileName = trendingAlbum.thumbnail?.split("/")!!.last()
        val contextWr = ContextWrapper(StickersApplication.mApplication)
        var myFile: File? = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"panini/$fileName")
        if (myFile!!.exists()){
            requireActivity().let { activity ->
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    fetchAlbumShareLink(myFile, trendingAlbum)
                } else {
                    activity.showAlert(
                        activity.getString(R.string.connect_lost_message),
                        activity.getString(R.string.ok_title),
                        activity.getString(R.string.connection_lost),
                        null,
                        null
                    )
                }
            }
        } else {
            // Download the thumbnail and cache it locally so it can be attached to the share intent
            val newImageUrl = MutableLiveData<Bitmap>()
            // The downloaded bitmap arrives through newImageUrl, which is observed below with the
            // fragment as owner.
            Repository.downloadImageToLocal(trendingAlbum.thumbnail, newImageUrl)
            newImageUrl.observe(this, object : Observer<Bitmap?> {
                override fun onChanged(bitmap: Bitmap?) {
                    // A null bitmap is ignored, so a failed download produces no share link.
                    if (bitmap != null) {
                        myFile = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"panini/$fileName")
                        // If the file is still missing, the subfolder is created (mkdir makes only
                        // that last level) and an empty file is created before writing.
                        if(!myFile!!.exists()){
                            var myDir: File = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"panini")
                            myDir.mkdir()
                            myFile = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES),"panini/$fileName")
                            myFile!!.createNewFile()
                        }
                        // Writes the bitmap as JPEG at quality 85, replacing any earlier content;
                        // the stream is flushed and closed before the file is shared.
                        var out = FileOutputStream(myFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
                        out.flush()
                        out.close()
                        requireActivity().let { activity ->
                            if (isNetworkAvailable(StickersApplication.mApplication)) {
                                fetchAlbumShareLink(myFile, trendingAlbum)
                            } else {
                                activity.showAlert(
                                    activity.getString(R.string.connect_lost_message),
                                    activity.getString(R.string.ok_title),
                                    activity.getString(R.string.connection_lost),
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }

            })
        }
    }

    /**
     * AlbumShareLinkObserver carries the image file and album, so the share can be assembled once
     * the link arrives.
     */
    private fun fetchAlbumShareLink(
        albumCoverImage: File?, trendingAlbum: TrendingAlbum
    ) {
        trendingAlbumsViewModel.shareAlbum(trendingAlbum.id).observe(this, ResourceObserver.getObserver(AlbumShareLinkObserver(this, albumCoverImage, trendingAlbum)))
    }

    /**
     * Builds the share text as album name, share message and link on separate lines, for example
     * "Summer", then the message, then the link. A null file gives a null stream extra, which
     * leaves only the text.
     */
    fun shareAlbumLink(shareableLink: String, albumCoverImageUri: File?, trendingAlbum: TrendingAlbum) {
        val messageContent = "${trendingAlbum.name}\n${getString(R.string.album_share_content)}\n$shareableLink"
        // The image is passed as a content URI for the cached file.
        val uri: Uri? = albumCoverImageUri?.shareUri(requireContext())
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, messageContent)
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.type = "image/*"
        // The read grant lets the chosen app open the content URI of the cached image.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(sendIntent, "Share ${trendingAlbum.name}"))
    }

    /**
     * Asks for confirmation with the album name in the question; UnSubscribeToAlbumCallback
     * receives the album and row position to act on the answer.
     */
    private fun unSubscribeToAlbum(trendingAlbum: TrendingAlbum, position: Int) {
        requireActivity().showAlert(
            getString(R.string.unsubscribe_alert_message),
            getString(R.string.albums_unsubscribe_title),
            "${getString(R.string.albums_unsubscribe_title)} '${trendingAlbum.name}'?",
            getString(R.string.cancel_title),
            UnSubscribeToAlbumCallback(this,trendingAlbum, position)
        )
    }

    private fun subscribeToAlbum(
        trendingAlbum: TrendingAlbum, position: Int
    ) {
        // Observed with the fragment's view as owner, so no result reaches a fragment whose view
        // is gone.
        trendingAlbumsViewModel.subscribeToAlbum(trendingAlbum.id).observe(viewLifecycleOwner, ResourceObserver.getObserver(SubscribeToAlbumCallback(this, position, trendingAlbum)))
    }

    /**
     * Nothing happens when the subscription popup closes.
     */
    override fun onSubscribePopupClosed() {}

    /**
     * Shows the packet popup only for a non-null subscription whose shouldShowSubscriptionPopup is
     * true, passing the album name and the subscription limit as a string. When fragmentManager is
     * null, the popup is skipped.
     */
    fun checkAndShowSubscriptionPopup(subscription: AlbumSubscription?) {
        if (subscription != null) {
            if (subscription.shouldShowSubscriptionPopup()) {
                val packetPopupDialog = PacketSubscriptionDialogFragment()
                val bundle = Bundle()
                bundle.putString("album_name", subscription.name)
                bundle.putString("packetCount", subscription.subscriptionLimit.toString())
                packetPopupDialog.arguments = bundle
                this.fragmentManager?.let {
                    packetPopupDialog.show(
                        it, "SUBSCRIPTION_WITH_PACKETS_POPUP"
                    )
                }
            }
        }
    }

    /**
     * A coming-soon album only shows its description in an alert with an OK button.
     */
    override fun onComingSoonAlbumSelected(albumDesc: String) {
        baseActivity.showAlert(
            albumDesc,
            getString(R.string.ok_title)
        )
    }

    /**
     * Created with the fragment. Each getTrendingAlbums call clears all scroll listeners from the
     * list, so any attachment of this listener lasts only until the next reload.
     */
    val albumLoadMoreListener = AlbumLoadMoreListener(this)

    /**
     * Attached to the search box in initSearchSuggestions; it is created with the fragment, before
     * the view exists.
     */
    val suggestionsAutoCompleteAdapter = SuggestionsAutoCompleteAdapter()

    private val MESSAGE_TEXT_CHANGED = 100
    val DEFAULT_AUTOCOMPLETE_DELAY: Int = 750

    /**
     * One observer serves all album requests, so every reload's result goes through the same
     * TrendingAlbumsObserver.
     */
    private val trendingAlbumsObserver: Observer<Resource<java.util.ArrayList<TrendingAlbum>>> = ResourceObserver.getObserver(TrendingAlbumsObserver(this))

    /**
     * Cancels any pending search job when the fragment is destroyed; a null job means none was
     * started.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
    }
}
