/*
 * Lets the user pick stickers for a swap, either the ones they need or, in offer mode, the ones
 * they offer to a given collector. The fragment arguments set the mode. The view setup then builds
 * a two-row horizontal grid of available stickers and a horizontal strip of chosen ones, and asks
 * the view model for stickers. The observer feeds the result into the grid adapter. Both adapters
 * call back into this fragment, so a pick or removal in either list updates the other. After each
 * change, the host activity's right option is shown only while at least one sticker is chosen.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator
import kotlinx.android.synthetic.main.fragment_stickers_i_need.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.adapter.SelectedStickersAdapter
import net.weltaren.stickers.features.home.swap.adapter.StickersAdapter
import net.weltaren.stickers.features.home.swap.adapter.StickersHorizontalAdapter
import net.weltaren.stickers.features.home.swap.model.Collector
import net.weltaren.stickers.features.home.swap.model.MyStickersViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showCustomTransparentInfoDialog
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import kotlin.math.pow
import kotlin.math.sqrt
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Passes itself to both adapters it creates, so their selection, deselection and removal events
 * all land here and keep the grid and the strip in step.
 */
class StickersINeedFragment : BaseFragment(), StickersAdapter.StickerSelection,
    SelectedStickersAdapter.StickerDeSelection {
    /**
     * A getter, so it follows the mode each time it is read; before getBundleData runs it reports
     * the I_NEED default.
     */
    override val upshotScreenName: UpshotScreenName get() {
        return if (stickerSelectionType == StickerSelectionType.I_NEED) UpshotScreenName.StickersNeedScreen else UpshotScreenName.StickersOfferedScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return if (stickerSelectionType == StickerSelectionType.I_NEED) UpshotTagNames.StickersNeedTag else UpshotTagNames.StickersOfferedTag
    }

    /**
     * Assigned only in I_OFFER mode from the arguments; reading it in I_NEED mode throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iNeedStickerList: ArrayList<MySticker>
    private lateinit var selectedStickersAdapter: SelectedStickersAdapter
    internal lateinit var stickersAdapter: StickersHorizontalAdapter
    /**
     * Lazy, so the fragment-scoped view model is first obtained inside getStickers.
     */
    internal val myStickersViewModel: MyStickersViewModel by lazy {
        ViewModelProviders.of(this).get(MyStickersViewModel::class.java)
    }
    internal val progressDialogHelper: ProgressDialogHelping by lazy { ProgressDialogHelper() }

    /**
     * Stays -1 when the arguments lack the mode key.
     */
    var albumId = -1
    /**
     * Replaced from the arguments only in I_OFFER mode, where its userId is sent with the sticker
     * request.
     */
    var collector = Collector()
    internal var stickerSelectionType = StickerSelectionType.I_NEED

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_stickers_i_need, container, false)
    }

    /**
     * Order matters: getBundleData must run first because both adapters take the mode when
     * constructed, and getStickers calls resetAdapter on the grid adapter, so that adapter must
     * already exist.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        getBundleData()
        setUpStickersRecyclerViewAndAdapter()
        setUpSelectedStickersRecyclerViewAndAdapter()
        getStickers()
        setHolderText()
        searchAutoCompleteTextView.addTextChangedListener(searchTextWatcher)
        clearImageView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // mis-clicking prevention, using threshold of 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }

                searchAutoCompleteTextView.text.clear()
                // The time is stored only for accepted taps. With taps at 1000, 1300 and 1700 ms,
                // the second is dropped (300 < 600) and the third is accepted (700 ≥ 600).
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })

        infoImageView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // mis-clicking prevention, using threshold of 600 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }

                // The dismiss lambda is empty, so closing the dialog triggers nothing further.
                showCustomTransparentInfoDialog(
                    resources?.getString(R.string.probability_info)!!,
                    resources?.getString(R.string.info)!!,
                    requireActivity()
                ) {
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
    }

    private fun setHolderText() {
        stickerTypeMessage.text = if (stickerSelectionType == StickerSelectionType.I_NEED) {
            getString(R.string.sticker_s_i_need)
        } else {
            getString(R.string.sticker_s_i_offer)
        }
    }

    /**
     * If the mode key is missing, nothing is read and the defaults (I_NEED, album -1) stay. In
     * I_OFFER mode, a missing collector or list entry makes its non-null cast throw.
     */
    private fun getBundleData() {
        arguments?.let { bundle ->
            if (bundle.containsKey("sticker_selection_type")) {
                stickerSelectionType =
                    bundle.getSerializable("sticker_selection_type") as StickerSelectionType
                // Bundle.getInt yields 0 if the album key is absent, even when the mode key is
                // present.
                albumId = bundle.getInt("album_id")
                if (stickerSelectionType == StickerSelectionType.I_OFFER) {
                    collector = bundle.getSerializable("collector") as Collector
                    iNeedStickerList =
                        bundle.getSerializable("i_need_sticker_list") as ArrayList<MySticker>
                }
            }
        }
    }

    /**
     * Offline, only an alert is shown and no request is made. Online, the grid is emptied and a
     * progress dialog opened, and the stickersObserver dismisses it on success or failure.
     */
    private fun getStickers() {
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            stickersAdapter.resetAdapter()
            progressDialogHelper.showProgressDialog(requireContext(), getString(R.string.loading_data))
            if (stickerSelectionType == StickerSelectionType.I_NEED) {
                // Observed with the fragment as lifecycle owner.
                myStickersViewModel.getMyStickers(albumId, stickerSelectionType)
                    .observe(this, stickersObserver)
            } else {
                // Offer mode adds the collector's userId to the request and hides the probability
                // labels, icons and info button.
                myStickersViewModel.getMyStickers(
                    albumId,
                    stickerSelectionType,
                    collector.userId
                )
                    .observe(this, stickersObserver)

                highProbabilityTv.goneView()
                lowProbabilityTv.goneView()
                infoImageView.goneView()
                lowIv.goneView()
                highIv.goneView()
            }
        } else {
            activity.showAlert(
                getString(R.string.connect_lost_message),
                getString(R.string.ok_title),
                getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    private fun setUpStickersRecyclerViewAndAdapter() {
        // Horizontal grid with a span of 2, so items fill two rows and scroll sideways.
        stickersRecyclerView.layoutManager =
            GridLayoutManager(requireActivity(), 2, RecyclerView.HORIZONTAL, false)
        val isINeed = stickerSelectionType == StickerSelectionType.I_NEED

        val displayMetrics = DisplayMetrics()
        // If lifecycleActivity is null, the metrics keep their zero defaults and the width and
        // height below become NaN.
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val WidthPx = displayMetrics.widthPixels
        val HeightPx = displayMetrics.heightPixels
        val widthDi = WidthPx / displayMetrics.xdpi
        val heightDi = HeightPx / displayMetrics.ydpi
        // Screen diagonal in inches from the physical width and height. For example, 1080×1920 px
        // at 440 dpi gives 2.45 and 4.36 inches, and sqrt(6.02 + 19.04) ≈ 5.0.
        val screenInches = sqrt(widthDi.toDouble().pow(2.0) + heightDi.toDouble().pow(2.0))
        stickersAdapter =
            StickersHorizontalAdapter(this, stickerSelectionType, isINeed, screenInches)
        stickersRecyclerView.adapter = stickersAdapter
        // Add and remove animations take 100 ms and change animations 200 ms, with a linear
        // interpolator.
        val animator = SlideInRightAnimator(LinearInterpolator())
        animator.addDuration = 100
        animator.removeDuration = 100
        animator.changeDuration = 200
        stickersRecyclerView.itemAnimator = animator
    }

    private fun setUpSelectedStickersRecyclerViewAndAdapter() {
        selectedStickersRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        val isINeed = stickerSelectionType == StickerSelectionType.I_NEED
        selectedStickersAdapter = SelectedStickersAdapter(this, stickerSelectionType, isINeed)
        selectedStickersRecyclerView.adapter = selectedStickersAdapter
    }

    /**
     * The count is read before addItem, so the placeholder is swapped for the strip and its
     * counter only on the step from zero to one.
     */
    override fun selectSticker(mySticker: MySticker) {
        val selectedStickerCount = selectedStickersAdapter.itemCount
        selectedStickersAdapter.addItem(mySticker)
        if (selectedStickerCount == 0) {
            stickersPlaceHolderLayout.goneView()
            selectedStickersRecyclerView.visibility = View.VISIBLE
            selectedNoOfStickersCountTextView.visibility = View.VISIBLE
        }
        showOrHideNext()
    }

    /**
     * Deselection coming from the grid; updateSelectedStickersView restores the placeholder once
     * the strip is empty.
     */
    override fun deselectSticker(mySticker: MySticker) {
        selectedStickersAdapter.removeItem(mySticker)
        updateSelectedStickersView()
    }

    /**
     * The grid adapter calls this when a further pick is refused because the limit is reached.
     */
    override fun onMaxSelected() {
        toast(getString(R.string.stickersoffered_description_label_text))
    }

    private fun updateSelectedStickersView() {
        if (selectedStickersAdapter.itemCount == 0) {
            selectedStickersRecyclerView.goneView()
            selectedNoOfStickersCountTextView.goneView()
            stickersPlaceHolderLayout.visibleView()
        }
        showOrHideNext()
    }

    /**
     * A removal made in the strip clears the matching mark in the grid, so both lists show the
     * same selection.
     */
    override fun onStickerRemoved(mySticker: MySticker) {
        stickersAdapter.removeSelection(mySticker)
        updateSelectedStickersView()
    }

    fun getSelectedStickers(): ArrayList<MySticker> {
        return selectedStickersAdapter.arrayList
    }

    /**
     * Attached to the grid by stickersObserver only in I_NEED mode; when offline it shows the
     * connection alert instead of calling loadMore.
     */
    internal val loadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            val activity = requireActivity()
            if (isNetworkAvailable(StickersApplication.mApplication))
                myStickersViewModel.loadMore()
            else {
                activity.showAlert(
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }

    /**
     * Each successful load clears the grid's scroll listeners before attaching loadMoreListener,
     * so repeated results don't stack listeners.
     */
    private val stickersObserver = ResourceObserver.getObserver<ArrayList<MySticker>> {
        onSuccess { data, message ->
            if (stickerSelectionType == StickerSelectionType.I_NEED) {
                stickersRecyclerView.clearOnScrollListeners()
                stickersAdapter.setUpLoadMoreListener(stickersRecyclerView, loadMoreListener)
            }
            progressDialogHelper.dismissProgressDialog()
            stickersAdapter.addDataItems(data, ListVisibleCallback.get {
                onShowList {
                    emptyMsgView.goneView()
                    stickersRecyclerView.visibleView()
                    // With one sticker, row1 shows and row2 goes invisible, keeping its space;
                    // with two or more, both rows show. The else-if covers every size not caught
                    // by the first test.
                    if ((stickersAdapter.arrayList.size) < 2) {
                        row1.visibleView()
                        row2.invisibleView()
                    } else if (stickersAdapter.arrayList.size > 1) {
                        row1.visibleView()
                        row2.visibleView()
                    }
                }
                // For an empty result, both row markers become invisible and the empty message
                // replaces the grid.
                onShowEmptyState {
                    stickersRecyclerView.goneView()
                    emptyMsgView.visibleView()
                    row1.invisibleView()
                    row2.invisibleView()
                }
            })
        }
        // A null message only dismisses the progress dialog, with no alert.
        onFailure { message, _ ->
            progressDialogHelper.dismissProgressDialog()
            if (message != null) {
                requireActivity().showAlert(message, getString(R.string.ok_title))
            }
        }
    }

    /**
     * Recomputed on resume so the activity's right option matches the current selection.
     */
    override fun onResume() {
        super.onResume()
        showOrHideNext()
    }

    override fun onDestroyView() {
        // Drops any pending search message, so handleMessage, which reads the search view, cannot
        // run after the view is gone.
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED)
        super.onDestroyView()
    }

    /**
     * Requires the host to be SwapCreationActivity; any other host makes the cast throw
     * ClassCastException.
     */
    private fun showOrHideNext() {
        if (selectedStickersAdapter.itemCount > 0) {
            (requireActivity() as SwapCreationActivity).showOrHideRightOption(View.VISIBLE)
        } else {
            (requireActivity() as SwapCreationActivity).showOrHideRightOption(View.GONE)
        }
    }

    private val MESSAGE_TEXT_CHANGED = 100
    /**
     * Delay in milliseconds before a search message is delivered.
     */
    private val DEFAULT_AUTOCOMPLETE_DELAY = 750
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (searchAutoCompleteTextView.text.toString().isNotEmpty()) {
            }
        }
    }
    private val searchTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // The clear icon shows for any non-empty text and hides when the text is empty. Only text
        // longer than 2 characters posts a message, and any pending one is removed first. Typing
        // "abc" then "abcd" within 750 ms delivers only "abcd"; "ab" posts nothing.
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                clearImageView.visibility =
                    if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE

                if (s.length > 2) {
                    mHandler.removeMessages(MESSAGE_TEXT_CHANGED)
                    val message = mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, s.toString())
                    mHandler.sendMessageDelayed(message, DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                }

            }
        }
    }
}
