/*
 * Shows the user's subscribed albums in a list or a two-column grid, with a search box that offers
 * suggestions, swipe-to-refresh, album sharing, more-info dialogs and unsubscribing. Once the view
 * is created, the fragment reads its arguments, sets up search and the RecyclerView, then loads
 * albums through MySubscriptionsViewModel. Results come back as LiveData and are handed to
 * listener and observer classes that take this fragment, so they can call back into its public
 * methods. Sharing needs storage permission first, then a cached copy of the album thumbnail, then
 * a share link from the view model, and finally a send intent.
 */
package net.weltaren.stickers.features.home.mySubscriptions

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.io.File
import java.io.FileOutputStream

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.base.SuggestionsAutoCompleteAdapter
import net.weltaren.stickers.features.dialogs.MoreInfoDialogFragment
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsViewModel
import net.weltaren.stickers.features.home.swap.model.SwapCreationViewModel
import net.weltaren.stickers.utilities.extensions.shareUri
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.extensions.lazyViewModelWithActivity
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.customviews.SeparatorDecoration
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.createAlbumShareEvent
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.features.base.lifecycleActivity

class MySubscriptionListingFragment : BaseFragmentWithJob() {

    /**
     * Debounce delay in milliseconds; afterTextChanged waits this long before asking for
     * suggestions.
     */
    val DEFAULT_AUTOCOMPLETE_DELAY = 750
    val suggestionsAutoCompleteAdapter: SuggestionsAutoCompleteAdapter = SuggestionsAutoCompleteAdapter()
    /**
     * The pending debounce coroutine; replaced on every keystroke and cancelled in onDestroy.
     */
    var searchJob: Job? = null
    /**
     * Assigned only in setUpRecyclerViewAndAdapter; getSubscribedAlbums and onActivityResult throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var myMySubscriptionsAdapter: MySubscriptionsAdapter
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    var mySubscriptionsRecyclerView: RecyclerView? = null
    /**
     * Defaults to SUBSCRIBE and is overwritten by getBundleData from the "subscription_list_type"
     * argument; it picks the layout manager, the adapter mode and the analytics names.
     */
    var listingType: SubscriptionAlbumsListingType = SubscriptionAlbumsListingType.SUBSCRIBE
    /**
     * Empty means the normal subscription list; any value from the "continue_list_type" argument
     * switches loading to getcontinuePlayingDetailsSubscriptions.
     */
    private var listingContinueType: String = ""
    val mySubscriptionsViewModel: MySubscriptionsViewModel by lazyViewModel()
    val swapCreationViewModel: SwapCreationViewModel by lazyViewModelWithActivity()

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Each edit cancels the previous wait and starts a new one in the fragment's coroutine
        // scope, so typing "abcd" quickly sends one request, 750 ms after the last key. setText
        // calls from elsewhere in this fragment also land here.
        override fun afterTextChanged(s: Editable?) {
            // Debounce suggestion requests while the user is typing
            searchJob?.cancel()
            searchJob = launch {
                delay(DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                getSearchSuggestions()
            }
        }
    }

    val albumLoadMoreListener = AlbumLoadMoreListener(this)

    private val albumSelectionListener = AlbumSelectionListener(this)

    /**
     * SUBSCRIBE reports the My Subscriptions screen; every other listing type reports the album
     * selection screen. upshotTagName below uses the same rule.
     */
    override val upshotScreenName: UpshotScreenName
        get() = if (listingType == SubscriptionAlbumsListingType.SUBSCRIBE) UpshotScreenName.MySubScriptionsScreen else UpshotScreenName.AlbumSelectionScreen

    override val upshotTagName: UpshotTagNames
        get() = if (listingType == SubscriptionAlbumsListingType.SUBSCRIBE) UpshotTagNames.MySubScriptionsTag else UpshotTagNames.AlbumSelectionTag

    /**
     *
     * Grant storage permission, then proceed with the album action.
     * @param isTaskAlbumShare true: Share.
     *
     */
    fun grantPermissionForStorageAndProceed(mySubscribedAlbum: MySubscription, isTaskAlbumShare: Boolean = true) {
        // Asks for both read and write storage access. StoragePermissionCallback gets the album
        // and the share flag so it can continue once permission is granted.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionUtils.getInstance().grantPermission(requireActivity(), permissions, StoragePermissionCallback(this, isTaskAlbumShare, mySubscribedAlbum))
    }

    fun generateShareableAlbumLinkFromThumbnailImage(mySubscribedAlbum: MySubscription) {
        // The cache file name is the last path segment of the thumbnail URL, so
        // ".../covers/abc.jpg" is stored as "panini/abc.jpg" in the app's external Pictures
        // directory. A null thumbnail makes the !! throw.
        val uriSplitList = mySubscribedAlbum.thumbnail?.split("/")
        val fileName = uriSplitList!!.last()
        val contextWr = ContextWrapper(StickersApplication.mApplication)
        val file = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/" + fileName)
        // A cached cover is reused directly; a link is fetched only when the network is available,
        // and otherwise a connection-lost alert is shown.
        if (file.exists()) {
            val cntx = requireActivity()
            if (isNetworkAvailable(StickersApplication.mApplication))
                fetchAlbumShareLink(file, mySubscribedAlbum) else showAlert(
                cntx,
                cntx.getString(R.string.connect_lost_message),
                cntx.getString(R.string.ok_title), cntx.getString(R.string.connection_lost),
                null, null
            )
        } else {
            // No cached file: the repository posts the downloaded bitmap into this LiveData, which
            // is observed with the fragment as lifecycle owner.
            val bitmapLiveData: MutableLiveData<Bitmap> = MutableLiveData()
            Repository.downloadImageToLocal(mySubscribedAlbum.thumbnail, bitmapLiveData)
            bitmapLiveData.observe(this, object : Observer<Bitmap> {
                override fun onChanged(bitmap: Bitmap?) {
                    bitmap?.let {
                        val file = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/" + fileName)
                        // The file is checked again because it may have been written between the
                        // first check and the download finishing.
                        if (!file.exists()) {
                            // Creates the "panini" directory first, because createNewFile fails
                            // when the parent directory does not exist.
                            File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini").mkdir()
                            val newFile = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/" + fileName)
                            newFile.createNewFile()
                            val ostream = FileOutputStream(newFile)
                            // Writes the bitmap as JPEG at quality 85; the stream is flushed and
                            // closed before the file is shared.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, ostream)
                            ostream.flush()
                            ostream.close()
                            val cntx = this@MySubscriptionListingFragment.requireActivity()
                            if (isNetworkAvailable(StickersApplication.mApplication))
                                this@MySubscriptionListingFragment.fetchAlbumShareLink(newFile, mySubscribedAlbum) else showAlert(
                                cntx,
                                cntx.getString(R.string.connect_lost_message),
                                cntx.getString(R.string.ok_title), cntx.getString(R.string.connection_lost),
                                null, null
                            )
                        } else {
                            // The file already exists here, so it is overwritten with the freshly
                            // downloaded bitmap.
                            val ostream = FileOutputStream(file)
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, ostream)
                            ostream.flush()
                            ostream.close()
                            val cntx = this@MySubscriptionListingFragment.requireActivity()
                            if (isNetworkAvailable(StickersApplication.mApplication))
                                this@MySubscriptionListingFragment.fetchAlbumShareLink(file, mySubscribedAlbum)
                            else showAlert(
                                cntx,
                                cntx.getString(R.string.connect_lost_message),
                                cntx.getString(R.string.ok_title), cntx.getString(R.string.connection_lost),
                                null, null
                            )
                        }
                    }
                }
            })
        }
    }

    private fun fetchAlbumShareLink(
        albumCoverImage: File, mySubscribedAlbum: MySubscription) {
        // id must be non-null. FetchAlbumShareLinkObserver gets the cover file and the album, so
        // it can pass them on together with the resulting link.
        mySubscriptionsViewModel.shareAlbum(mySubscribedAlbum.id!!).observe(
            this,
            ResourceObserver.getObserver(FetchAlbumShareLinkObserver(this, albumCoverImage, mySubscribedAlbum))
        )
    }

    fun shareAlbumLink(shareableLink: String, albumCoverImageUri: File?, mySubscribedAlbum: MySubscription) {
        // The message text is the album name, the share blurb and the link, each on its own line.
        val shareBody = mySubscribedAlbum.name + "\n" + getString(R.string.album_share_content) + "\n" + shareableLink
        // albumCoverImageUri may be null, and then the intent carries a null stream extra.
        val uri = albumCoverImageUri?.shareUri(requireContext())
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sharingIntent.type = "image/*"
        // Lets the receiving app read the content URI of the cover image.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Project albums are logged as B2C and all others as C2C. isProjectAlbum and name must be
        // non-null, because of the !! here and on the next line.
        val albumType = if (mySubscribedAlbum.isProjectAlbum!!) {UpshotAlbumType.B2C.name} else {UpshotAlbumType.C2C.name}
        createAlbumShareEvent(mySubscribedAlbum.name!!, albumType, FirebasePreferences.nickName, UpshotStatus.Success)
        startActivity(Intent.createChooser(sharingIntent, "Share " + mySubscribedAlbum.name))
    }

    fun showMoreInfo(mySubscription: MySubscription) {
        val dialog = MoreInfoDialogFragment()
        dialog.setData(mySubscription)
        // The dialog is shown only while the fragment has a host activity with a fragment manager;
        // otherwise nothing happens.
        lifecycleActivity?.supportFragmentManager?.let {
            dialog.show(it, null)
        }
    }

    fun unsubscribe(mySubscription: MySubscription) {
        val context = requireActivity()
        // Asks for confirmation first; UnsubscribeCallback holds the album and acts on the user's
        // choice.
        showAlert(
            context,
            getString(R.string.unsubscribe_alert_message),
            getString(R.string.albums_unsubscribe_title),
            getString(R.string.albums_unsubscribe_title) + " " + mySubscription.name,
            getString(R.string.cancel_title),
            UnsubscribeCallback(this, mySubscription)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A finished subscription screen reports the album to drop. A missing "album_id" extra
        // gives -1 to removeItem. The home screen is then told to refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.RESULT_CODE_MY_SUBSCRIPTIONS && data != null) {
            val albumId = data.getIntExtra("album_id", -1)
            myMySubscriptionsAdapter.removeItem(albumId)
            sendRefreshBroadCast(RefreshTags.HOME)
        }
        // This check is independent of the one above, so both can run for one result.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_SHOULD_I_REFRESH) {
            refresh()
        }
    }

    // ****************************************
    // region Fragment LifeCycle
    // ****************************************

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_subscription_listing, container, false)
        // Kept as a nullable field so later code can reach the list without looking it up again.
        mySubscriptionsRecyclerView = view.findViewById(R.id.mySubscriptionsRecyclerView)
        return view
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first: listingType and listingContinueType decide the layout and the loading
        // call used in the next steps.
        getBundleData()
        initSearchSuggestions()
        if (listingContinueType.isEmpty()) {
            setUpRecyclerViewAndAdapter()
        } else {
            setUpRecyclerViewAndAdapter(true)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { refresh() }
        requireView().findViewById<ImageView>(R.id.clearImageView).onClickWithDebounce {
            requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).setText("")
        }
        // First load, using whatever text the search box already holds.
        getSubscribedAlbums(requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).text.toString())
    }

    private fun getBundleData() {
        arguments?.let { bundle ->
            if (bundle.containsKey("subscription_list_type")) {
                listingType =
                    bundle.getSerializable("subscription_list_type") as SubscriptionAlbumsListingType
                requireView().findViewById<RelativeLayout>(R.id.searchLayout).goneView()
                requireView().findViewById<CustomFontTextview>(R.id.headingTextView).goneView()
            }
            if (bundle.containsKey("continue_list_type")) {
                // toString() turns a null value into the text "null", which is non-empty and so
                // selects the continue-playing loader.
                listingContinueType = bundle.getString("continue_list_type").toString()
            }
        }
    }

    fun getSubscribedAlbums(searchString: String) {
        // requireActivity throws when the fragment is not attached; that case becomes null and the
        // load is skipped.
        val activity: FragmentActivity? = try {
            requireActivity()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.debug("Exception", Unit.toString())
            null
        }
        activity?.let { context ->
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                // Clears the current rows and shows the swipe spinner before a fresh load, so
                // results from different searches are not mixed.
                myMySubscriptionsAdapter.resetAdapter()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.let {
                    it.showProgress()
                }
                mySubscriptionsRecyclerView?.let { recyclerView ->
                    recyclerView.clearOnScrollListeners()
                    if (listingContinueType.isEmpty()) {
                        // Both branches use SubscribedAlbumsObserver with the same search string.
                        // Only the view model call differs, chosen by listingContinueType.
                        mySubscriptionsViewModel.getSubscriptions(searchString, listingType)
                            .observe(this, ResourceObserver.getObserver(SubscribedAlbumsObserver(this, searchString)))
                    } else {
                        mySubscriptionsViewModel.getcontinuePlayingDetailsSubscriptions(
                            searchString,
                            listingType
                        )
                            .observe(this, ResourceObserver.getObserver(SubscribedAlbumsObserver(this, searchString)))
                    }
                }
            } else {
                // Offline: stops any spinner that is showing and alerts the user; the current rows
                // stay as they are.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                showAlert(
                    context,
                    context.getString(R.string.connect_lost_message),
                    context.getString(R.string.ok_title), context.getString(R.string.connection_lost),
                    null, null
                )
            }
        }
    }

    fun gotoSubscribe() {
        // Makes the tap-to-subscribe button visible.
        requireView().findViewById<CustomFontButton>(R.id.tapToSubscribeButton).visibleView()
        requireView().findViewById<CustomFontButton>(R.id.tapToSubscribeButton).onClickWithDebounce {
        }
    }

    // ****************************************
    // region Search Functionality
    // ****************************************

    private fun initSearchSuggestions() {
        val autoCompleteTextView: CustomFontAutoCompleteTextView =
            requireView().findViewById(R.id.searchAutoCompleteTextView)
        // The dropdown opens from 2 characters, but getSearchSuggestions requests data only from
        // 3, so at "ab" the adapter still holds the previous suggestions.
        autoCompleteTextView.threshold = 2
        autoCompleteTextView.setAdapter(suggestionsAutoCompleteAdapter)
        autoCompleteTextView.addTextChangedListener(searchTextWatcher)
        autoCompleteTextView.setOnItemClickListener { parent, _, position, _ ->
            val selectedItem = parent.getItemAtPosition(position) as String
            val text = selectedItem.trim()
            requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).setText(text)
            requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).setSelection(text.length)
            getSubscribedAlbums(requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).text.toString())
        }
        autoCompleteTextView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                autoCompleteTextView.dismissDropDown()
                getSubscribedAlbums(autoCompleteTextView.text.toString())
                true
            } else {
                false
            }
        }
    }

    /**
     *
     * Search Suggestions.
     *
     */
    fun getSearchSuggestions() {
        val searchText = requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).text.toString()
        // Reads the box at the moment the debounce ends, not when it started, so only the latest
        // text is sent. Text of 2 characters or fewer is ignored.
        if (searchText.length > 2) {
            requireActivity().let { context ->
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    // Observed with the activity as lifecycle owner, so the observer can outlive
                    // this fragment's view.
                    mySubscriptionsViewModel.getSearchSuggestions(searchText).observe(requireActivity(), ResourceObserver.getObserver(SearchSuggestionsObserverLambda(this, searchText)))
                } else {
                    showAlert(
                        context,
                        context.getString(R.string.connect_lost_message),
                        context.getString(R.string.ok_title),
                        context.getString(R.string.connection_lost),
                        null, null
                    )
                }
            }
        }
    }

    private fun setUpRecyclerViewAndAdapter(showGenre : Boolean? = false) {
        // SUBSCRIBE shows a vertical list with dashed deep_oak separators: 1 dp wide, 5 dp margin,
        // 5-on/5-off dashes with a phase of 10. Any other type shows a two-column grid.
        if (listingType == SubscriptionAlbumsListingType.SUBSCRIBE) {
            mySubscriptionsRecyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            mySubscriptionsRecyclerView?.addItemDecoration(
                SeparatorDecoration.Builder(requireContext()).colorFromResources(R.color.deep_oak)
                    .width(convertDpToPixel(1F, requireContext()))
                    .setMargin(convertDpToPixel(5F, requireContext()))
                    .setPathEffect(DashPathEffect(floatArrayOf(5f, 5f), 10f)).build()
            )
        } else {
            mySubscriptionsRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        // A new adapter is built with the selection listener and the current listing type, so
        // listingType must already be set.
        myMySubscriptionsAdapter = MySubscriptionsAdapter(albumSelectionListener, listingType)
        mySubscriptionsRecyclerView?.adapter = myMySubscriptionsAdapter
        mySubscriptionsRecyclerView?.itemAnimator = SlideInUpAnimator()
    }

    fun refresh() {
        // Reloads with an empty search string; the text in the search box is left as it is.
        getSubscribedAlbums("")
    }

    // ****************************************
    // region Lifecycle
    // ****************************************

    override fun onResume() {
        super.onResume()
        // Rebinds every row on return when the adapter exists; the isInitialized check stops a
        // throw if the view was never set up.
        if (this::myMySubscriptionsAdapter.isInitialized) {
            myMySubscriptionsAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending suggestion request so it does not run after the fragment is destroyed.
        searchJob?.cancel()
    }

    override fun onDestroyView() {
        // Runs before super, while requireView() still returns the view; afterwards it would
        // throw.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
        super.onDestroyView()
    }
}
