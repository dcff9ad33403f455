/*
 * Shows a screen for editing an album's name and description and for choosing its subscriber limit
 * and duration from lists fetched by the view model, then saves the changes. onCreate reads the
 * album and any open review comments from the intent, wires listeners, fills the fields and
 * requests the spinner options. Spinner selections fill the user, duration and subscribersDuration
 * fields, and saving waits until both selections exist. Saving is refused while any review comment
 * is unresolved; comments are resolved one by one through a dialog fragment. After a successful
 * save, draft albums go on to payment, while rejected or in-review albums are resubmitted for
 * review and the user returns home.
 */
package net.weltaren.stickers.features.albumDetails

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.Serializable

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.albumDetails.model.AlbumUpdateMetaDataRequestBody
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.ReviewCommentsFragment
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewType
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.mySubscriptions.model.DurationItem
import net.weltaren.stickers.features.home.mySubscriptions.model.SubscribersViewModel
import net.weltaren.stickers.features.home.mySubscriptions.model.UserItem
import net.weltaren.stickers.features.payment.PaymentActivity
import net.weltaren.stickers.features.toolbarViewpager.ToolbarViewPagerAdapter
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.resizeSpinnerPopUp
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.vibrateAndShake
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showProgressView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.PageNumber
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.templateDetails.Element
import net.weltaren.stickers.utilities.upshot.postSaveAlbumDetailsEvent
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class AlbumDetailsActivity : BaseActivity(), ToolbarViewPagerAdapter.ViewPagerItemClickListener {

    /**
     * Read from the "Album" intent extra; it is changed in place after a successful save and
     * passed on to the payment screen.
     */
    lateinit var album: Album
    /**
     * Value of the selected duration option; it stays uninitialised until the duration spinner
     * reports a selection, and saveAlbumDetails checks this.
     */
    lateinit var duration: String
    lateinit var user: String
    /**
     * Built with all-null values in loadSpinners before the request starts, so the spinner
     * listeners always have an object to write labels and values into.
     */
    lateinit var subscribersDuration: SubscribersAndDurations
    /**
     * Open review comments for this screen; each resolved comment is removed, and saving is
     * blocked while any remain.
     */
    private var albumDetailReviews: ArrayList<ReviewItem>? = null

    private val subscribersViewModel: SubscribersViewModel by lazy {
        ViewModelProviders.of(this).get(SubscribersViewModel::class.java)
    }

    private var userList: List<UserItem>? = null
    private var durationList: List<DurationItem>? = null
    val TAG = javaClass.simpleName

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.AlbumDetailsScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.AlbumDetailsTag
    }

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * getBundleData must run first, because setListeners reads the album's status and setupUi
     * reads its name and description.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_album_details)

        getBundleData()
        setListeners()
        setupUi()

        resizeSpinnerPopUp()
        loadSpinners()
        setInputFilter()
    }

    /**
     * Applies two filters to the album name field, this filter and then a 30-character cap,
     * matching the upper bound that saveAlbumDetails checks.
     */
    private fun setInputFilter() {

        // Whitespace is kept only when typed at a cursor that is not at the start
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == "") {
                return@InputFilter source  // for backspace
            }
            // A plain insertion whose last character is not whitespace passes unchanged, so
            // pasting "my album" at the cursor keeps its inner space.
            if (source!!.isNotEmpty() && !Character.isWhitespace(source[source.length - 1])) {
                if (dstart == dend) {
                    return@InputFilter source
                }
            }
            // Any other input is rebuilt one character at a time: non-whitespace is always kept,
            // and whitespace only under the condition below.
            var filtered = ""
            for (i in start until end) {
                val character = source[i]

                if (Character.isWhitespace(character)) {
                } else {
                    filtered += character
                }

                // dstart == dend means nothing is being replaced, and dend != 0 means the cursor
                // is not at the start. Typing " " at offset 0 is dropped, typing " " at offset 4
                // is kept, and replacing a selection with "a b" gives "ab".
                if (Character.isWhitespace(character)) {
                    if (dstart == dend && dend != 0) {
                        filtered += character
                    }
                }
            }
            filtered
        }
        val lengthFilter: InputFilter = InputFilter.LengthFilter(30)
        findViewById<EditText>(R.id.ablumDetailsNameEditText)
            .filters = arrayOf(filter, lengthFilter)
    }

    /**
     * Each review item is stored as the tag of its comment icon, and showComment later reads it
     * back from there. The icon is shown only for the types ALBUMNAME and DESCRIPTION.
     */
    private fun setupUi() {
        albumDetailReviews?.let {

            for (item in it) {
                if (item.type == ReviewType.ALBUMNAME.name) {
                    visibleView(findViewById(R.id.albumNameReviewComment))
                    findViewById<ImageView>(R.id.albumNameReviewComment).tag = item
                }

                if (item.type == ReviewType.DESCRIPTION.name) {
                    visibleView(findViewById(R.id.albumDescriptionReview))
                    findViewById<ImageView>(R.id.albumDescriptionReview).tag = item
                }
            }
        }

        val adapter = ToolbarViewPagerAdapter(this, PageNumber.ALBUM_DETAILS)
        adapter.initList()
        adapter.setItemClickListener(this)
        findViewById<ViewPager>(R.id.designviewpager).adapter = adapter
        // Opens the toolbar pager on the album-details page without animation, and the progress
        // bar is set to the same page.
        findViewById<ViewPager>(R.id.designviewpager).setCurrentItem(PageNumber.ALBUM_DETAILS, false)

        val bar = findViewById<ProgressBar>(R.id.progressbar)
        showProgressView(bar, this, PageNumber.ALBUM_DETAILS)

        findViewById<EditText>(R.id.ablumDetailsNameEditText).setText(album.name)
        findViewById<EditText>(R.id.albumDescription).setText(album.desc)
    }

    /**
     * The back arrow leaves the screen. Any other pager item acts as a save and is subject to the
     * same open-comments check as the apply button.
     */
    override fun onPagerItemClick(position: Int, isBackArrowClicked: Boolean) {

        if (isBackArrowClicked) {
            onBackPressed()
        } else {

            if (albumDetailReviews?.isNotEmpty() == true) {
                showAlert(
                    this@AlbumDetailsActivity,
                    getString(R.string.comments_resolved_error_message), getString(R.string.ok_title)
                )
                return
            }

            saveAlbumDetails()
        }
    }

    /**
     * Returns silently until both spinners have reported a selection. Otherwise it trims the name,
     * writes the trimmed text back with the cursor at its end, and checks the length.
     */
    fun saveAlbumDetails() {

        if (!::user.isInitialized || !::duration.isInitialized) {
            return
        }
        val noOfSubscribers = user
        val noOfDays = duration
        var albumName: String = findViewById<EditText>(R.id.ablumDetailsNameEditText).text.toString()
        val trimmedAlbumName = albumName.trim()
        findViewById<EditText>(R.id.ablumDetailsNameEditText).setText(trimmedAlbumName)
        findViewById<EditText>(R.id.ablumDetailsNameEditText).setSelection(
            findViewById<EditText>(
                R.id.ablumDetailsNameEditText
            ).text.toString().length
        )
        if (trimmedAlbumName.isNotEmpty()) {

            // The name must be 5 to 30 characters after trimming. For example, "  Cats " becomes
            // "Cats", which has 4 characters, so the field shakes and shows an error instead of
            // calling the API.
            if (trimmedAlbumName.length < 5 || trimmedAlbumName.length > 30) {
                vibrateAndShake(findViewById<EditText>(R.id.ablumDetailsNameEditText))
                findViewById<EditText>(R.id.ablumDetailsNameEditText).error =
                    getString(R.string.create_album_validation_msg)
                findViewById<EditText>(R.id.ablumDetailsNameEditText).requestFocus()
            } else {
                callUpdateAlbumAPI(trimmedAlbumName, noOfSubscribers, noOfDays)
            }
        } else {
            vibrateAndShake(findViewById<EditText>(R.id.ablumDetailsNameEditText))
            findViewById<EditText>(R.id.ablumDetailsNameEditText).error =
                getString(R.string.please_enter_name_for_the_album)
            findViewById<EditText>(R.id.ablumDetailsNameEditText).requestFocus()
        }
    }

    /**
     * Sends an update whose body looks like {"attributes": {...request body fields, "desc":
     * description}}.
     */
    private fun callUpdateAlbumAPI(trimmedAlbumName: String, noOfSubscribers: String, albumDuration: String) {

        val requestBody = AlbumUpdateMetaDataRequestBody()
        requestBody.name = trimmedAlbumName
        // Status is set to INDRAFT only for albums that are neither rejected nor in review; for
        // those two states the request body's status is left as it is.
        if (album.status == AlbumStatus.REJECTED.name) {

        } else if (album.status == AlbumStatus.INREVIEW.name) {

        } else {
            requestBody.status = AlbumStatus.INDRAFT
        }

        val json = Gson().toJsonTree(requestBody)
        val jsonObject = json.asJsonObject
        jsonObject.addProperty("desc", findViewById<EditText>(R.id.albumDescription).text.toString())
        val jObj = JsonObject()
        jObj.add("attributes", jsonObject)

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            subscribersViewModel.updateAlbum(album.id, jObj).observe(this, ResourceObserver.getObserver {

                onLoading {
                    progressDialogHelper.showLoadingDialog(this@AlbumDetailsActivity)
                }
                onSuccess { data: Unit?, message: String? ->
                    LogUtil.error(TAG, "onSwapSuccessDialogFinished")
                    // The local album copy is updated to match what was saved. The selected
                    // subscriber and duration values are parsed with toInt, which throws for
                    // non-numeric strings.
                    album.name = trimmedAlbumName
                    album.selected_subscribers_limit = subscribersDuration.userLabel.toString()
                    album.selected_duration = subscribersDuration.durationLabel.toString()
                    album.subscribers_count = noOfSubscribers.toInt()
                    album.duration = albumDuration.toInt()
                    postSaveAlbumDetailsEvent(
                        album.name,
                        album.selected_subscribers_limit,
                        album.selected_duration, album.id, album.stickers_count, album.pages_count
                    )
                    sendRefreshBroadCast(RefreshTags.MY_ALBUMS)
                    // Draft albums close the loading dialog and open payment with the updated
                    // album. Rejected or in-review albums keep the dialog open and go on to be
                    // resubmitted for review.
                    if (album.status != AlbumStatus.REJECTED.name && album.status != AlbumStatus.INREVIEW.name) {
                        progressDialogHelper.dismissProgressDialog()
                        album.status = AlbumStatus.INDRAFT.name
                        val intent = Intent(this@AlbumDetailsActivity, PaymentActivity::class.java)
                        intent.putExtra("Album", (album as Serializable))
                        startActivity(intent)
                    } else {
                        updateAlbumToInReview()
                    }
                }
                onFailure { message: String?, _: Throwable? ->
                    progressDialogHelper.dismissProgressDialog()
                    message?.let {
                        showAlert(this@AlbumDetailsActivity, message, getString(R.string.ok_title))
                    }
                }

            })
        } else {
            showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title),
                getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Resubmits the album for review. The loading dialog is closed and the user goes home only
     * after tapping the positive button of the success message alert.
     */
    fun updateAlbumToInReview() {
        subscribersViewModel.updateAlbumToInReview(album.id).observe(this, ResourceObserver.getObserver {
            onLoading {
                progressDialogHelper.showLoadingDialog(this@AlbumDetailsActivity)
            }

            onSuccess { _, message: String? ->
                message?.let {

                    showAlert(this@AlbumDetailsActivity,
                        message, getString(R.string.ok_title)
                    ) { yes ->
                        if (yes) {
                            progressDialogHelper.dismissProgressDialog()
                            navigateBackToHomeAfterReview()

                        }
                    }
                }
            }

            // A failure always dismisses the dialog. An alert is shown only when there is a message.
            onFailure { message: String?, _: Throwable? ->
                progressDialogHelper.dismissProgressDialog()
                message?.let {
                    showAlert(this@AlbumDetailsActivity, message, getString(R.string.ok_title))
                }
            }
        })
    }

    /**
     * Tells the album list to refresh, then opens home with "album_created" set.
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home instance, and finish
     * closes this screen.
     */
    fun navigateBackToHomeAfterReview() {
        sendRefreshBroadCast(RefreshTags.MY_ALBUMS)

        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("album_created", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Caps each spinner's drop-down popup at the given height through the shared extension.
     */
    private fun resizeSpinnerPopUp() {
        resizeSpinnerPopUp(findViewById(R.id.noOfSubscribersSpinner), 200F)
        resizeSpinnerPopUp(findViewById(R.id.albumDurationSpinner), 200F)
    }

    private fun setListeners() {
        // The subscriber and duration fields are dimmed for any album that is not a draft, because
        // performSpinnerClick will refuse to open them.
        if (album.albumStatus() == AlbumStatus.INDRAFT) {
            findViewById<EditText>(R.id.noOfSubscribersEditText).alpha = 1.0f
            findViewById<EditText>(R.id.albumDurationEditText).alpha = 1.0f
        } else {
            findViewById<EditText>(R.id.noOfSubscribersEditText).alpha = 0.5f
            findViewById<EditText>(R.id.albumDurationEditText).alpha = 0.5f
        }

        findViewById<EditText>(R.id.noOfSubscribersEditText).setOnClickListener {

            // Tapping the text field opens the hidden spinner only when there is more than one
            // option; a single option is fixed and is shown dimmed by setUpSpinners.
            if (userList != null && userList!!.size > 1) {

                performSpinnerClick(findViewById(R.id.noOfSubscribersSpinner))

            }
        }

        findViewById<EditText>(R.id.albumDurationEditText).setOnClickListener {

            if (durationList != null && durationList!!.size > 1) {

                performSpinnerClick(findViewById(R.id.albumDurationSpinner))
            }
        }

        findViewById<ImageView>(R.id.albumNameReviewComment).setOnClickListener {
            showComment(findViewById(R.id.albumNameReviewComment))
        }

        findViewById<ImageView>(R.id.albumDescriptionReview).setOnClickListener {
            showComment(findViewById(R.id.albumDescriptionReview))
        }

        findViewById<Spinner>(R.id.noOfSubscribersSpinner).onItemSelectedListener = noOfSubscribersListener

        findViewById<Spinner>(R.id.albumDurationSpinner).onItemSelectedListener = albumDurationListener
        findViewById<EditText>(R.id.albumDescription).addTextChangedListener(albumDescriptionTextWatcher)

        // Debounced save. The time check returns before lastClickTime is updated, so taps within
        // 600 ms of the last accepted tap are ignored and do not extend the window.
        findViewById<CustomFontButton>(R.id.applyButton).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime: Long = 600

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                } else {
                    try {
                        if (albumDetailReviews?.isNotEmpty() == true) {
                            showAlert(
                                this@AlbumDetailsActivity,
                                getString(R.string.comments_resolved_error_message),
                                getString(R.string.ok_title)
                            )
                        } else {
                            saveAlbumDetails()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }

                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })


    }

    /**
     * Opens the comments dialog for the review item stored in the icon's tag. Resolving it removes
     * the item from albumDetailReviews and hides the icon, and once the list is empty saving is
     * allowed.
     */
    private fun showComment(view: ImageView) {
        val bundle = Bundle()
        bundle.putSerializable("reviewItem", view.tag as ReviewItem)
        val fragment = ReviewCommentsFragment()
        fragment.arguments = bundle
        fragment.setListener(object : ReviewCommentsFragment.ResolveCommentsClickListener {
            override fun resolveComment(review: ReviewItem) {
                albumDetailReviews?.remove(review)
                goneView(view)
            }

            // Element comments are not used on this screen, so this overload does nothing.
            override fun resolveComment(element: Element) {

            }

        })
        fragment.show(supportFragmentManager, fragment.javaClass.simpleName)
    }

    private fun performSpinnerClick(spinner: Spinner) {

        // Only draft albums may change duration or subscriber limit; every other status gets an
        // alert instead of the drop-down.
        if (album.albumStatus() != AlbumStatus.INDRAFT) {
            showAlert(
                this,
                "Duration and Subscribers limit cannot be changed when album is in Rejected State.",
                getString(R.string.ok_title)
            )
        } else {
            spinner.performClick()
        }
    }

    private fun getBundleData() {
        // The "Album" extra is required, because the cast throws if it is absent or of another
        // type. The review list is optional and stays null when its extra is missing.
        album = intent.getSerializableExtra("Album") as Album

        if (intent.hasExtra("album_details_reviews")) {
            albumDetailReviews = intent.getSerializableExtra("album_details_reviews") as ArrayList<ReviewItem>
        }
    }

    /**
     * Must run after setListeners: the spinner listeners write into subscribersDuration, which is
     * created here before any adapter exists.
     */
    private fun loadSpinners() {
        subscribersDuration = SubscribersAndDurations(null, null, null, null)

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            subscribersViewModel.getSubscribersAndDurations(album.id)
                .observe(this, ResourceObserver.getObserver {

                    onLoading {
                        progressDialogHelper.showLoadingDialog(this@AlbumDetailsActivity)
                    }

                    // A null user or duration list in the response leaves the previous list in
                    // place; the spinners are then rebuilt from whatever lists are held.
                    onSuccess { data, message: String? ->
                        data?.user?.let {
                            userList = it
                        }
                        data?.duration?.let {
                            durationList = it
                        }

                        setUpSpinners()
                        progressDialogHelper.dismissProgressDialog()
                    }

                    // As in updateAlbumToInReview, a failure always dismisses the dialog; an alert
                    // is shown only when there is a message.
                    onFailure { message: String?, _: Throwable? ->
                        progressDialogHelper.dismissProgressDialog()
                        message?.let {
                            showAlert(this@AlbumDetailsActivity, message, getString(R.string.ok_title))
                        }
                    }
                })
        } else {
            showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title),
                getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Copies the selected label into the visible field and stores the label and value. position is
     * used directly as an index into userList, and the !! operators throw if that entry, its label
     * or its value is null.
     */
    private val noOfSubscribersListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            findViewById<EditText>(R.id.noOfSubscribersEditText)
                .setText(parent?.selectedItem.toString())

            subscribersDuration.userLabel = userList?.get(position)?.label!!
            subscribersDuration.userVal = userList?.get(position)?.value!!
            user = userList?.get(position)?.value!!
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

    }

    /**
     * Same as the subscribers listener, but for durationList; the selected value becomes duration,
     * which saveAlbumDetails requires.
     */
    private val albumDurationListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            findViewById<EditText>(R.id.albumDurationEditText)
                .setText(parent?.selectedItem.toString())
            subscribersDuration.durationLabel = durationList?.get(position)?.label!!
            subscribersDuration.durationVal = durationList?.get(position)?.value!!
            duration = durationList?.get(position)?.value!!
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private val albumDescriptionTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            // Shows the remaining count against 200 characters; for example, a 150-character
            // description shows "50 " followed by the chars-left text.
            s?.let { text ->
                findViewById<CustomFontTextview>(R.id.noOfCharLeft).setText(
                    "${200 - text.length} " + getString(R.string.chars_left)
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }


    /**
     * Builds both adapters from the labels, skipping null labels. Setting an adapter lets each
     * spinner report its initial selection to the listeners above.
     */
    fun setUpSpinners() {
        val durationDisplays = ArrayList<String>()
        val userDisplays = ArrayList<String>()

        durationList?.let {duration ->
            for (item in duration) {
                item.label?.let {
                    durationDisplays.add(it)
                }
            }
        }

        userList?.let {user ->
            for (item in user) {
                item.label?.let {
                    userDisplays.add(it)
                }
            }
        }

        val noOfSubscribersSpinner: Spinner = findViewById(R.id.noOfSubscribersSpinner)
        noOfSubscribersSpinner.adapter =
            ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, userDisplays)


        val albumDurationSpinner: Spinner = findViewById(R.id.albumDurationSpinner)
        albumDurationSpinner.adapter =
            ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, durationDisplays)

        // A single option cannot be changed, so its field is dimmed; the click handlers in
        // setListeners likewise open a spinner only for more than one option.
        if (durationDisplays.size == 1) {
            findViewById<CustomFontEdittext>(R.id.albumDurationEditText).alpha = 0.5f
        }

        if (userDisplays.size == 1) {
            findViewById<CustomFontEdittext>(R.id.noOfSubscribersEditText).alpha = 0.5f
        }

    }
}
