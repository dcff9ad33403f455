/*
 * Shows a home screen with a horizontal carousel of the user's album subscriptions, led by a
 * trending-album placeholder card, above a swipeable stack of active swap cards. Both lists are
 * fetched through view models on resume and on pull-to-refresh. The swap list is also fetched when
 * SystemTimeChangeLiveData emits and shortly after the last card is swiped away. The swap stack
 * adapter is created only if swapSelectionListener was assigned before the view was built, and
 * refreshStackView does nothing until then. A progress dialog covers the subscription load;
 * delayed scrolls and reloads run in coroutines started with launch.
 */
package net.weltaren.stickers.features.home.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom

import kotlinx.android.synthetic.main.fragment_home_old.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.SwapSelectionListener
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.dialogs.TutorialDialogFragment
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsViewModel
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.features.trendingAlbum.TrendingAlbumActivity
import net.weltaren.stickers.utilities.SystemTimeChangeLiveData
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.extensions.getActiveSwaps
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Serves as its own card stack listener, reacting only to swipes, and as the click handler for
 * carousel items.
 */
class HomeFragmentOld : BaseFragmentWithJob(), CardStackListener, SubscriptionsDiscreteItemClick {

    private  val TAG = HomeFragmentOld::class.java.simpleName
    private  val mySubscriptionsViewModel: MySubscriptionsViewModel by lazy {
        ViewModelProviders.of(this).get(MySubscriptionsViewModel::class.java)}
    private  val swapViewModel: SwapViewModel by lazy {
        ViewModelProviders.of(this).get(SwapViewModel::class.java)}
    /**
     * Must be assigned by the host before onFragmentViewCreated runs; otherwise
     * swapCardsHomeAdapter is never created and no swap cards are loaded.
     */
    lateinit var swapSelectionListener: SwapSelectionListener
    var progressDialogHelper : ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Set to true before every subscription load so the carousel scrolls once to the first real
     * subscription after the list appears; cleared inside the posted runnable.
     */
    private   var isInitialLoad : Boolean = true
    private lateinit var cardStackLayoutManager : CardStackLayoutManager
    private lateinit var homeSubscriptionsAdapter: HomeSubscriptionsDiscreteAdapter
    private lateinit var swapCardsHomeAdapter: SwapCardsHomeAdapter
    /**
     * This variable is used to indicate that tutorial dialog fragment has been showed on the UI.
     */
    private var isTutorialPresented = false
    /**
     * Holds the time value from the latest swap list response; it is only written here.
     */
    private var systemTime: Long = 0

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.HomeScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.HomeTag
    }

    override fun onCreateFragmentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_old, container, false)
    }

    /**
     * Runs on every resume, so coming back from the trending or album preview screens reloads both
     * the carousel and the swap stack.
     */
    override fun onResume() {
        super.onResume()
        isInitialLoad = true
        getSubscriptions()
        refreshStackView()
    }
    override fun onPause() {
        super.onPause()
        // Dismissed here so a loading dialog is not left open when the user leaves mid-request.
        progressDialogHelper.dismissProgressDialog()
    }
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
          isInitialLoad = true
          setUpDiscreteScrollViewAndAdapter()
          // The layout manager must exist before setUpStackViewAndAdapter assigns it to
          // cardStackView; if the order were swapped, the resulting error would be caught there
          // and the stack would stay unset.
          setUpCardStackLayoutManager()
          setUpStackViewAndAdapter()
          swipeRefreshLayout.setOnRefreshListener {
              isInitialLoad = true
              getSubscriptions()
              refreshStackView()
          }
        // Reloads only the swap stack, not the subscriptions, when the system time changes, tied
        // to this fragment's lifecycle.
        SystemTimeChangeLiveData.observe(this, Observer {
            refreshStackView()
        })
    }
    private fun setUpDiscreteScrollViewAndAdapter(){
        discreteScrollView.setItemTransitionTimeMillis(150)
        discreteScrollView.setOrientation(DSVOrientation.HORIZONTAL)
        // Neighbouring items shrink to 80 percent of full size while the centred item stays at
        // full size.
        discreteScrollView.setItemTransformer(ScaleTransformer.Builder().setMinScale(0.8f).build())
        homeSubscriptionsAdapter = HomeSubscriptionsDiscreteAdapter(this)
        discreteScrollView.adapter = homeSubscriptionsAdapter
    }
    private fun getSubscriptions() {
        val activity = requireActivity()
        // Without a network connection, no request is made and a connection-lost alert is shown
        // instead.
        if (isNetworkAvailable(StickersApplication.mApplication!!)) {
            progressDialogHelper.showLoadingDialog(requireContext())
            // The carousel adapter is reset before the request goes out, and a fresh LiveData is
            // observed on each call with this fragment as owner.
            homeSubscriptionsAdapter.resetAdapter()
            mySubscriptionsViewModel.getSubscriptions().observe(this, ResourceObserver.getObserver {
                onSuccess { subscriptions, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    swipeRefreshLayout?.let { hideProgress(it) }
                    subscriptions?.let {
                        if (StickersPreferences.tutorialStatus && !isTutorialPresented) {
                            showTutorialDialogFragment()
                        }
                        // The first item is a placeholder card for the trending album
                        val newList = ArrayList<MySubscription>()
                        // An empty MySubscription at index 0 stands for the trending album;
                        // subscribeAlbum relies on index 0 meaning trending.
                        newList.add(MySubscription())
                        newList.addAll(subscriptions)
                        var subscriptionList: ArrayList<MySubscription> = newList
                        if (subscriptionList.size>it.size+1){
                            subscriptionList.removeAt(0)
                        }
                        // Captured for the delayed scroll check. With two subscriptions the size
                        // is 3, so the carousel moves to position 1; with none the size is 1 and
                        // it stays on the trending card.
                        val currentListSize = subscriptionList.size
                        homeSubscriptionsAdapter.addData(subscriptionList, ListVisibleCallback.get {
                            onShowList {
                                if (isInitialLoad) {
                                    // Posting waits until the view has been laid out, and the 400
                                    // ms delay lets the list settle before scrolling. The null
                                    // check guards against the view having been destroyed during
                                    // the delay.
                                    discreteScrollView.post {
                                        launch {
                                            delay(400)
                                            withContext(Dispatchers.Main) {
                                                if (discreteScrollView != null && currentListSize > 1 && discreteScrollView.childCount > 1) {
                                                    discreteScrollView.smoothScrollToPosition(1)
                                                }
                                            }
                                        }
                                        // Cleared as soon as the runnable runs, before the delayed
                                        // scroll finishes, so later list updates from the same
                                        // load do not schedule another scroll.
                                        isInitialLoad = false
                                    }
                                }
                            }
                        })
                    }
                }
                onFailure { message, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    // The dialog is dismissed on failure too; an alert is shown only when a
                    // message is present.
                    message?.let { showAlert(requireActivity(), it, getString(R.string.ok_title)) }
                }
            })
        } else {
            // Passes the message, button title and dialog title, with null for the two remaining
            // arguments.
            showAlert(activity, activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null)
        }
    }
    override fun subscribeAlbum(position: Int, subscription: MySubscription) {
        // Both branches start the activity through the host activity with
        // REQUEST_CODE_SHOULD_I_REFRESH, so any refresh on return is handled there; nothing starts
        // if lifecycleActivity is null.
        if (position == 0) { // It's meant for trending album, card at the index 0 is Trending
            val intent = Intent(requireContext(), TrendingAlbumActivity::class.java)
            lifecycleActivity?.startActivityForResult(intent, AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
        } else {
            val intent = Intent(lifecycleActivity, AlbumPreviewActivity::class.java)
            intent.putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED)
            intent.putExtra("album_id", subscription.id)
            lifecycleActivity?.startActivityForResult(intent, AppConstants.REQUEST_CODE_SHOULD_I_REFRESH)
        }
    }
    /**
     * Reloads the swap stack. It is called on resume, on pull-to-refresh, on system time change
     * and after the last card is swiped.
     */
    internal fun refreshStackView() {
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication!!)) {
            // Skipped entirely when the adapter was never created because swapSelectionListener
            // was missing.
            if (this::swapCardsHomeAdapter.isInitialized) {
                swapCardsHomeAdapter.resetAdapter()
                swapViewModel.getIGotSwapList().observe(this, ResourceObserver.getObserver {
                        onSuccess { iGotSwapListResponse, _ ->
                            iGotSwapListResponse?.let {
                                systemTime = it.time
                                // The response list is copied into a nullable list for
                                // getActiveSwaps, and nulls are dropped from the result. The
                                // response time is passed along with the items.
                                swapCardsHomeAdapter.addItems(ArrayList(getActiveSwaps(ArrayList<Swap?>(it.list)).filterNotNull()), it.time, ListVisibleCallback.get {
                                    onShowList {
                                        visibleView(cardStackView)
                                        visibleView(swapTextImage)
                                        // After 200 ms the adapter is notified and the stack
                                        // returns to the top card, so a reloaded stack starts from
                                        // its first swap.
                                        launch {
                                            delay(200)
                                            withContext(Dispatchers.Main) {
                                                swapCardsHomeAdapter.notifyDataSetChanged()
                                                cardStackView.smoothScrollToPosition(0)
                                            }
                                        }
                                    }
                                    // When no active swaps remain, the stack and its heading image
                                    // are hidden rather than left empty.
                                    onShowEmptyState {
                                        hideSwapStackView()
                                    }
                                })
                            }
                        }
                        // No progress dialog is dismissed here because none is shown for the swap
                        // request.
                        onFailure { message, _ ->
                            message?.let {
                                showAlert(requireActivity(), message, getString(R.string.ok_title))
                            }
                        }
                })
            }
        } else {
            showAlert(activity, activity.getString(R.string.connect_lost_message), activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null)
        }
    }
    override fun onCardDragging(direction: Direction?, ratio: Float) {
    }
    override fun onCardRewound() {
    }
    /**
     * Only swipes are acted on; the other card stack callbacks are empty.
     */
    override fun onCardSwiped(direction: Direction?) {
        LogUtil.info(TAG, "Top position" + cardStackLayoutManager.topPosition)
        // Reload the swaps once the last card has been swiped away
        if (cardStackLayoutManager.topPosition == swapCardsHomeAdapter.arrayList.size) {
            launch {
                delay(2000)
                withContext(Dispatchers.Main) {
                    refreshStackView()
                }
            }
        }
    }
    internal fun hideSwapStackView() {
        goneView(cardStackView)
        goneView(swapTextImage)

    }
    private fun setUpStackViewAndAdapter() {
        // The try block only runs when the listener is set; any exception during setup is caught
        // and reported with a debug toast.
        if (::swapSelectionListener.isInitialized) {
            try {
                swapCardsHomeAdapter = SwapCardsHomeAdapter(swapSelectionListener)
                cardStackView.layoutManager = cardStackLayoutManager
                cardStackView.adapter = swapCardsHomeAdapter
            } catch (ex: Exception) {
                "Unable to initialize SwapCardsHomeAdapter because swapSelectionListener is uninitialized".debugToast()
            }
        }
    }
    private fun setUpCardStackLayoutManager() {
        // Cards stack from the bottom with 3 visible, offset 8 units apart and scaled by 0.95 per
        // step. A card counts as swiped past 30 percent of the threshold distance in any
        // direction.
        cardStackLayoutManager = CardStackLayoutManager(requireContext(), this).apply {
            setStackFrom(StackFrom.Bottom)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.3f)
            setDirections(Direction.FREEDOM)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
        }
    }
    /**
     * Reloads only the carousel; the swap stack is untouched.
     */
    fun refresh() {
        getSubscriptions()
    }
    override fun onCardAppeared(view: View?, position: Int) {
    }
    override fun onCardCanceled() {}
    override fun onCardDisappeared(view: View?, position: Int) {
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the pull-to-refresh spinner if the view is still reachable, so it does not keep
        // spinning after the view is gone.
        swipeRefreshLayout?.let { hideProgress(it) }
    }
    /**
     * This function is used for showing tutorial dialog fragment.
     */
    private fun showTutorialDialogFragment() {
        // Set before showing, so later subscription loads in this fragment instance do not open
        // the tutorial again while the preference still asks for it.
        isTutorialPresented = true
        val tutorialDialogFragment  = TutorialDialogFragment()
        /*
        * To disable dismiss on outside touch, use the following code
        * */
        tutorialDialogFragment.setCancelable(false)
        // Shown through the activity's fragment manager with no tag.
        tutorialDialogFragment.show(requireActivity().supportFragmentManager,null)
    }

    override fun onStart() {
        super.onStart()
        // Registers this fragment's lifecycle with the countdown observer each time the fragment
        // starts; it is deregistered only in onDestroy.
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }
}
