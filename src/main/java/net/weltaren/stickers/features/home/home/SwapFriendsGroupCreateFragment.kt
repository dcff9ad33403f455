/*
 * Shows a full-screen, blurred, non-cancelable dialog where the user picks a friends group for a
 * sticker swap tied to one album. When the view is built, the album's groups are fetched through
 * FriendsGroupViewModel and shown in a RecyclerView. Typing three or more characters starts a 750
 * ms debounced search, and its results replace the list. A row tap stores the chosen group, and
 * the proceed button sends the sticker list, album id and group on to the host
 * SwapCreationActivity. Coroutines run on mJob plus the main dispatcher; mJob is created in
 * onCreateView and cancelled in onDestroyView.
 */
package net.weltaren.stickers.features.home.home

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.SuggestionsAutoCompleteAdapter
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.mySubscriptions.model.FriendsGroupViewModel
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.dismissKeyboard
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class SwapFriendsGroupCreateFragment : SupportBlurDialogFragment(), CoroutineScope {

    internal lateinit var searchAutoCompleteTextView: CustomFontAutoCompleteTextView
    internal lateinit var progressView: ProgressBar
    internal lateinit var clearImageView: ImageView
    private lateinit var actionButtonTextView: CustomFontTextview

    private lateinit var groupsRv: RecyclerView
    private lateinit var searchLayout: RelativeLayout
    private lateinit var emptyTv: CustomFontTextview
    private lateinit var btn_get: RelativeLayout
    private lateinit var createBt: CustomFontButton

    /**
     * Set only by groupListener when a row is tapped, and reset to null whenever the list is
     * rebuilt, so a choice from an earlier list is never sent on.
     */
    internal  var selectedItems: Group? = null
    /**
     * Parent job of every coroutine launched here, including searchJob, so cancelling it also
     * stops a pending debounced search.
     */
    lateinit var mJob: Job
    /**
     * Filled only from the fragment arguments in getBundleData; without arguments it stays
     * uninitialized.
     */
    private lateinit var stickerList: ArrayList<MySticker>

    /**
     * Launched work runs on the main thread, so the debounced search can touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main
    internal var searchJob: Job? = null
    /**
     * True when the latest group list was null or empty; the proceed button then asks users
     * instead of requiring a group.
     */
    internal var selectUsers: Boolean? = false
    /**
     * Debounce delay in milliseconds between the last keystroke and the search request.
     */
    internal  val DEFAULT_AUTOCOMPLETE_DELAY: Int = 750

    private val fiendsGroupViewModel: FriendsGroupViewModel by lazy {
        ViewModelProviders.of(this).get(FriendsGroupViewModel::class.java)
    }
    internal var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()


    override fun onStart() {
        super.onStart()
        // The dialog is null when the fragment is not shown as a dialog, so the window sizing is
        // skipped then.
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // MATCH_PARENT times 1 is still MATCH_PARENT, so the window fills the screen in both
            // directions.
            dialog.window!!.setLayout(width*1, height*1)
            dialog.window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and outside touches cannot close the dialog; only the cancel button and the
        // proceed paths dismiss it.
        isCancelable = false
        // onCreateDialog runs before onCreateView for a shown dialog, so albumId is already set
        // when particularGroups(albumId) runs.
        getBundleData()
        return dialog
    }

    /**
     * Stays -1 only when no arguments were passed; getInt returns 0 if the key is missing from the
     * bundle.
     */
    internal var albumId: Int = -1
    private fun getBundleData() {
        arguments?.let {
            stickerList = it.getSerializable("i_need_sticker_list") as ArrayList<MySticker>
            albumId = it.getInt("album_id")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_swap_friends, container, false)
        val cancelButton = view.findViewById<ImageButton>(R.id.btnDialogCancel)
        searchAutoCompleteTextView = view.findViewById(R.id.searchAutoCompleteTextView)
        progressView = view.findViewById(R.id.progressView)
        clearImageView = view.findViewById(R.id.clearImageView)
        groupsRv = view.findViewById(R.id.groupsRv)
        emptyTv = view.findViewById(R.id.emptyTv)
        actionButtonTextView = view.findViewById(R.id.actionButtonTextView)
        searchLayout = view.findViewById(R.id.searchLayout)
        btn_get = view.findViewById(R.id.btn_get)
        createBt = view.findViewById(R.id.createBt)
        // Each click listener ignores taps within 600 ms of the last handled one. A second tap 400
        // ms after the first is dropped, while one at 700 ms goes through. The first tap always
        // passes because lastClickTime starts at 0.
        createBt.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                (requireActivity() as SwapCreationActivity).loadCreateFriendsGroup()
                lastClickTime = SystemClock.elapsedRealtime()

            }

        })

        btn_get.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                // A local copy lets the null check smart-cast the group to non-null.
                val group = selectedItems
                // selectUsers is checked first, so an empty group list proceeds to asking users
                // even though no group can be selected.
                if(selectUsers==true){
                    dismiss()
                    (requireActivity() as SwapCreationActivity).loadAskUsersSwap(stickerList,albumId)
                }else if (group == null) {
                    toast(getString(R.string.select_group))
                } else {
                    dismiss()
                    (requireActivity() as SwapCreationActivity).loadCollectionFragments(stickerList,albumId,group)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
        cancelButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                dismiss()
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
        // A fresh job for every new view, because onDestroyView cancelled the previous one and a
        // cancelled job cannot launch more work.
        mJob = Job()
        initSearchSuggestions()
        // Initial load of the album's groups, before any search text exists.
        particularGroups(albumId.toLong())
        clearImageView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                // Empty text makes the watcher hide this icon and start no search, so the list
                // keeps the last results.
                searchAutoCompleteTextView.setText("")
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })

        return view
    }
    private val swapViewModel: SwapViewModel by lazy {
        ViewModelProviders.of(this).get(SwapViewModel::class.java)
    }
    private fun particularGroups(id: Long) {
        val context = requireActivity()
        // When offline, no request is made and selectUsers keeps its false start value, so proceed
        // shows the select-group toast.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            fiendsGroupViewModel.getParticularGroupAlbumBased(id).observe(this, ResourceObserver.getObserver()
            {
                onLoading {
                    // The initial load uses a blocking progress dialog; both success and failure
                    // dismiss it.
                    progressDialogHelper.showProgressDialog(requireContext(), getString(R.string.please_wait))
                }
                onSuccess {data,little->
                    progressDialogHelper.dismissProgressDialog()
                    // Null or empty data is handled inside setUpgroupsRecyclerViewAndAdapter by
                    // switching to the select-users mode.
                    setUpgroupsRecyclerViewAndAdapter(data)

                }
                onFailure {message,_->
                    progressDialogHelper.dismissProgressDialog()
                    // An alert appears only when the failure carries a message.
                    message?.let{showAlert(requireActivity(), it, getString(R.string.ok_title))}
                }
            })
        } else {
            val message = context.getString(R.string.connect_lost_message)
            showAlert(context, message, context.getString(R.string.ok_title), context.getString(R.string.connection_lost), null, null)

        }
    }

    private fun initSearchSuggestions() {
        // The suggestion dropdown opens from two typed characters, while the watcher searches only
        // from three.
        searchAutoCompleteTextView.threshold = 2
        searchAutoCompleteTextView.setAdapter(suggestionsAutoCompleteAdapter)
        searchAutoCompleteTextView.addTextChangedListener(searchTextWatcher)

        searchAutoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, clickedView, position, id ->
            val titleSearch = parent.getItemAtPosition(position) as String
            val trimSearch = titleSearch.trim()

            // Setting the text fires searchTextWatcher again, which starts a new debounced search
            // for the chosen suggestion.
            searchAutoCompleteTextView.setText(trimSearch)
            searchAutoCompleteTextView.setSelection(trimSearch.length)
        }

        // The keyboard search action only closes the dropdown and keyboard; the query comes from
        // the watcher. Returning true consumes the action.
        searchAutoCompleteTextView.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAutoCompleteTextView.dismissDropDown()
                dismissKeyboard(requireActivity())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                clearImageView.setVisibility(if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE)
                // Only text of three or more characters cancels and replaces the pending job. A
                // shorter text leaves an older job running, but getSearchSuggestions rechecks the
                // length.
                if (s.length > 2) {
                    // Typing "abc" and then "abcd" 300 ms later cancels the first job, so one
                    // query runs 1050 ms after "abc".
                    searchJob?.cancel()
                    // debounce: wait before querying suggestions for the latest text
                    searchJob = launch {
                        delay(DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                        getSearchSuggestions()
                    }
                }
            }
        }
    }
     fun getSearchSuggestions() {
        // Reads the text at the time the delay ends, not the text present when the job was
        // launched.
        val searchKey = searchAutoCompleteTextView.text.toString()
        if (searchKey.length > 2) {
            // Each call observes a new result, and a successful search replaces the whole group
            // list.
            fiendsGroupViewModel.getGroupAlbumSearchSuggestions(searchKey,albumId.toLong()).observe(this, ResourceObserver.getObserver() {
                onLoading {
                    // Searches show only the small inline spinner, not the blocking dialog used
                    // for the first load.
                    progressView.visibleView()
                }
                onSuccess { data, message ->
                    progressView.invisibleView()
                    setUpgroupsRecyclerViewAndAdapter(data)
                }
                onFailure { message, httpCode ->
                    progressView.invisibleView()
                    message?.let { showAlert(requireActivity(), it, getString(R.string.ok_title)) }
                }
            })
        }
    }
    private val suggestionsAutoCompleteAdapter = SuggestionsAutoCompleteAdapter()

     private val groupListener = object : AdapterGroupsSwapAlbum.GroupListener {
        // Only the group is kept; the list argument is not used.
        override fun viewGroup(group: Group, groupsList: GroupsList) {
            selectedItems = group

        }
    }

    internal fun setUpgroupsRecyclerViewAndAdapter(groupsList: GroupsList?) {
        // The old adapter and selection are cleared first, so a group from a previous result
        // cannot survive the rebuild.
        groupsRv.adapter = null
        selectedItems = null
        if (groupsList?.groups != null && !groupsList?.groups.isEmpty()) {
            emptyTv.goneView()
            selectUsers = false
            actionButtonTextView.text = getString(R.string.proceed)
            groupsRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // The adapter reports row taps back through groupListener, which sets selectedItems.
            groupsRv.adapter = groupsList?.let {listItems ->
                AdapterGroupsSwapAlbum(groupListener, listItems.groups, groupsList)
            }
        } else {
            // Reached for a null list, null groups or an empty group list.
            selectUsers = true
            emptyTv.visibleView()
            actionButtonTextView.text = getString(R.string.selectusers)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // searchJob is a child of mJob, which onDestroyView has already cancelled, so this call
        // repeats that stop.
        searchJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every coroutine started for this view, including a debounced search still
        // waiting in delay.
        mJob.cancel()
    }

    /**
     * Blur settings read by SupportBlurDialogFragment: radius 5, a 5x downscale before blurring,
     * and dimming on.
     */
    override fun getBlurRadius(): Int = 5

    override fun getDownScaleFactor(): Float = 5.0f

    override fun isDimmingEnable(): Boolean = true

}
