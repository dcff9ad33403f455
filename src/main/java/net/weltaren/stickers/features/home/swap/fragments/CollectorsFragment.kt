/*
 * Lists collectors for one album and a set of needed stickers, and lets the user pick a collector
 * to continue a swap. Fragment arguments supply the needed stickers, optional user ids and the
 * album id. After the view is created, those are read, the adapter is built, and then collectors
 * are requested from the view model and observed. A success fills the adapter, a failure alerts
 * and leaves, and scrolling to the end asks the same view model for more. Picking a collector
 * narrows the needed stickers to that collector's matches and opens StickersINeedFragment in
 * I_OFFER mode.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.adapter.CollectorSelection
import net.weltaren.stickers.features.home.swap.adapter.CollectorsAdapter
import net.weltaren.stickers.features.home.swap.model.Collector
import net.weltaren.stickers.features.home.swap.model.CollectorsViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.getIdIntArray
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.features.base.lifecycleActivity

class CollectorsFragment : BaseFragmentWithJob(), CollectorSelection {

    /**
     * Lazy and scoped to this fragment, so getCollectors and the later loadMore calls reach the
     * same view model instance.
     */
    private val collectorsViewModel : CollectorsViewModel by lazy {
        ViewModelProviders
            .of(this)[CollectorsViewModel::class.java]
    }

    /**
     * Must be set by getBundleData before the adapter is built; it is also the source list
     * filtered in selectCollector.
     */
    private lateinit var stickerList: ArrayList<MySticker?>
    /**
     * Stays null when the arguments lack the user-list key, and is passed to getCollectors as is.
     */
    private var usersList: ArrayList<Int?>? = null

    var progressDialogHelper : ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Stays -1 only when there are no arguments; with arguments but no key, Bundle.getInt gives 0.
     */
    private var albumId = -1

    private lateinit var collectorsAdapter : CollectorsAdapter

    override val upshotScreenName: UpshotScreenName
        get() = UpshotScreenName.SwapCollectorScreen
    override val upshotTagName: UpshotTagNames
        get() = UpshotTagNames.SwapCollectorTag

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_collectors_listing, container, false)

    /**
     * The order matters: the adapter needs stickerList from the bundle, and setData's success
     * callback writes into the adapter.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {

        getBundleData()

        setUpStickersRecyclerViewAndAdapter()

        setData()

    }

    private fun getBundleData() {
        arguments?.let {
            // An unchecked cast; the sticker-list key is required, while the user list below is
            // optional.
            stickerList = it.getSerializable("i_need_sticker_list") as ArrayList<MySticker?>
            if (it.containsKey("i_need_sticker_user_list")) {
                usersList = it.getSerializable("i_need_sticker_user_list") as ArrayList<Int?>
            }
            albumId = it.getInt("album_id")
        }
    }

    private fun setData() {
        // Null entries are dropped before building the id array, so ids may be shorter than
        // stickerList.
        val ids = getIdIntArray(stickerList.filterNotNullTo(ArrayList()))

        requireActivity().run {
            // Inside run, this is the activity, so the observer owner below is named explicitly as
            // the fragment.
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                progressDialogHelper.showLoadingDialog(requireContext(), requireActivity().resources.getString(R.string.swap_loading_message), true)
                // The LiveData is observed with the fragment as owner, so callbacks stop once the
                // fragment is destroyed.
                collectorsViewModel.getCollectors(albumId, ids, usersList)
                    .observe(this@CollectorsFragment, ResourceObserver.getObserver {
                        onSuccess { list, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            // addData picks one of the two callbacks, so either the list or the
                            // empty message is visible, never both.
                            collectorsAdapter.addData(list, ListVisibleCallback.get {
                                onShowList {
                                    this@CollectorsFragment.requireView().findViewById<RecyclerView>(R.id.collectorsRecyclerView).visibleView()
                                    this@CollectorsFragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
                                }
                                onShowEmptyState {
                                    this@CollectorsFragment.requireView().findViewById<RecyclerView>(R.id.collectorsRecyclerView).goneView()
                                    this@CollectorsFragment.requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
                                }
                            })
                        }
                        onFailure { failureMessage, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            // With a null message, the dialog is dismissed but no alert shows and
                            // the user stays on the screen.
                            failureMessage?.let {
                                showAlert(requireActivity(), it, getString(R.string.ok_title), completion = {
                                    lifecycleActivity?.onBackPressed()
                                })
                            }
                        }
                    })
            } else {
                // When offline, no request is made and no loading dialog appears, so the list
                // stays empty behind the alert.
                showAlert(
                    this, getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost), null, null
                )
            }
        }
    }

    private fun setUpStickersRecyclerViewAndAdapter() {
        // Captured before run, where this would refer to the RecyclerView.
        val collectorSelection = this
        requireView().findViewById<RecyclerView>(R.id.collectorsRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        collectorsAdapter = CollectorsAdapter(collectorSelection, stickerList, requireActivity())
        // Load-more is hooked to the same RecyclerView that receives the adapter next.
        collectorsAdapter.setUpLoadMoreListener(requireView().findViewById(R.id.collectorsRecyclerView), loadMoreListener)
        requireView().findViewById<RecyclerView>(R.id.collectorsRecyclerView).adapter = collectorsAdapter

        requireView().findViewById<RecyclerView>(R.id.collectorsRecyclerView).itemAnimator = SlideInUpAnimator(OvershootInterpolator())
    }

    /**
     * Built at construction, but it touches the activity only when onLoadMore fires, after the
     * view exists.
     */
    private val loadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            requireActivity().run {
                if (isNetworkAvailable(StickersApplication.mApplication)) {
                    collectorsViewModel.loadMore()
                } else {
                    showAlert(
                        this, getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        getString(R.string.connection_lost), null, null
                    )
                }
            }
        }
    }

    /**
     * A null collector, or one without matches, yields an empty currentMatches list.
     */
    override fun selectCollector(collector: Collector?) {
        val fragment = StickersINeedFragment()
        val bundle = Bundle()
        bundle.putSerializable("collector", collector)
        bundle.putInt("album_id", albumId)
        bundle.putSerializable("sticker_selection_type", StickerSelectionType.I_OFFER)

        // mathces = 19,20,21,22
        val matches = collector?.matches?.split(",")
        // Example: matches "19,20" and stickers with meta ids 20, 33 and 19 give [19, 20]. The
        // outer loop follows the order of matches, and each part must equal the id text exactly,
        // so " 20" would not match.
        val currentMatches = ArrayList<MySticker?>()
        matches?.let {
            it.forEach { mSticker ->
                stickerList.forEach { sticker ->
                    if (mSticker.contentEquals(sticker?.stickerMetaId.toString())) {
                        currentMatches.add(sticker)
                    }
                }
            }
        }

        // The same key as this fragment's input, so the next screen receives only the stickers
        // this collector matched.
        bundle.putSerializable("i_need_sticker_list", currentMatches)
        fragment.arguments = bundle
        (requireActivity() as SwapCreationActivity).replaceFragment(fragment)
    }

}
