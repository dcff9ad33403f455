/*
 * Shows either a vertical list of the user's friend groups or two horizontal pagers of received
 * and sent group requests, and a radio group switches between the two modes. The current mode
 * lives in selectedOption. onResume, the swipe-refresh listener, the radio listener and the
 * start-swap intent all read or set it to decide what to load or pass on. Each load checks the
 * network and shows the refresh indicator, then observes a LiveData from SwapViewModel through
 * ResourceObserver, using an observer object that is handed this fragment; with no network an
 * alert is shown instead. The internal setUp methods, deleteGroupApi and acceptRejectCancel are
 * not called from inside this class; they take loaded data or item actions from the listener and
 * observer objects built with this fragment.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.home.home.AdapterGroups
import net.weltaren.stickers.features.home.home.AdapterRequestReceive
import net.weltaren.stickers.features.home.home.AdapterRequestSent
import net.weltaren.stickers.features.home.home.GroupsList
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.home.Receiver
import net.weltaren.stickers.features.home.home.Sender
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.adapter.GroupListAdapter
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.lazyViewModel
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * Implements GroupItemClickListener only to satisfy the interface, because onGroupClick below has
 * an empty body.
 */
class FriendsGroupFragment : BaseFragment(), GroupListAdapter.GroupItemClickListener {

    /**
     * Created lazily by lazyViewModel; every group and request load and every delete or
     * accept/reject/cancel call goes through this one instance.
     */
    private val swapViewModel: SwapViewModel by lazyViewModel()

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Starts as FRIENDS_GROUP to match the iGot button checked in onFragmentViewCreated; any other
     * FriendType value falls into the empty else branches and loads nothing.
     */
    var selectedOption: APIConstants.FriendType = APIConstants.FriendType.FRIENDS_GROUP
    /**
     * The three listeners each hold this fragment and are built once per instance, so every
     * adapter created later reuses the same listener.
     */
    private val groupListener = FriendsGroupListener(this)
    private val cancelListener = SentRequestCancelListener(this)
    private val acceptRejectRequestListener =
        RequestReceiveListener(this)

    /**
     * Gives BaseFragment the SwapTag value each time it is read.
     */
    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.SwapTag
    }

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_friends_groups, container, false)
    }

    /**
     * Each time the fragment becomes visible it resets the HomeActivity toolbar title and back
     * icon, then reloads data for the current mode.
     */
    override fun onResume() {
        super.onResume()
        (lifecycleActivity as HomeActivity).findViewById<CustomFontTextview>(R.id.toolbarTitle)
            .text = getString(R.string.friends_group)
        (lifecycleActivity as HomeActivity).findViewById<ImageView>(R.id.back_arrow)
            .setImageResource(R.drawable.back_icon)
        when (selectedOption) {
            APIConstants.FriendType.FRIENDS_GROUP -> {
                getFriendGroups()
            }

            // Request mode refreshes both pagers, sent first, then received.
            APIConstants.FriendType.FRIEND_REQUEST -> {
                getGroupRequestSent()
                getGroupRequestRecived()
            }

            else -> {}
        }
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {

        // The pull-to-refresh listener uses the same per-mode dispatch as onResume.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            when (selectedOption) {
                APIConstants.FriendType.FRIENDS_GROUP -> {
                    getFriendGroups()
                }

                APIConstants.FriendType.FRIEND_REQUEST -> {
                    getGroupRequestSent()
                    getGroupRequestRecived()
                }

                else -> {}
            }
        }
        // The swipe gesture is switched off right after its listener is installed; the load
        // methods still set isRefreshing directly.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        // The request pagers start hidden because the default mode is the group list.
        requireView().findViewById<Group>(R.id.requestGroup).goneView()
        // The radio listener is installed before check() so that, if iGot was not already checked,
        // the check fires it and starts a group load; onResume, which runs later, also loads for
        // the same mode.
        setupRadioGroup()
        requireView().findViewById<RadioGroup>(R.id.swapRadiogroup)
            .check(com.panini.mypaninidigitalcollection.R.id.iGot)
        requireView().findViewById<CustomFontButton>(R.id.startASwap).setOnClickListener {
            val i = Intent(requireActivity(), SwapCreationActivity::class.java)
            // A Kotlin enum is Serializable, so selectedOption goes into the intent through the
            // Serializable putExtra overload under the key "selected_option".
            i.putExtra("selected_option", selectedOption)
            startActivity(i)
        }
        requireView().findViewById<CustomFontButton>(R.id.createFriendSwapGroup).setOnClickListener {
            // The create-group screen opens only when the host is a HomeActivity; otherwise the
            // click does nothing.
            if (lifecycleActivity is HomeActivity) {
                (lifecycleActivity as HomeActivity).loadCreateFriendsGroup()

            }
        }
        // Each "see" link gets its own click listener object, built with 600L and this fragment.
        requireView().findViewById<CustomFontTextview>(R.id.seeTv)
            .setOnClickListener(ReceiveFriendsClickListener(600L, this))
        requireView().findViewById<CustomFontTextview>(R.id.seeAlTv)
            .setOnClickListener(SentFriendsClickListener(600L, this))

    }


    /**
     * On every non-empty result a new layout manager and a new AdapterGroups are set, so the old
     * scroll position is dropped. The adapter gets both the groups list and the whole GroupsList
     * object.
     */
    internal fun setUpgroupsRecyclerViewAndAdapter(Groups : GroupsList) {

        // Check if the Groups data is not empty
        if (Groups.groups != null && !Groups.groups.isEmpty()) {
            // Set up the layout manager
            requireView().findViewById<RecyclerView>(R.id.groupsRv).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            // Set up the RecyclerView adapter
            requireView().findViewById<RecyclerView>(R.id.groupsRv).adapter = AdapterGroups(groupListener,Groups.groups, Groups)
            requireView().findViewById<RecyclerView>(R.id.groupsRv).visibleView()
            requireView().findViewById<CustomFontTextview>(R.id.emptyMsg).goneView()
        } else {
            // Display empty message if there are no groups
            requireView().findViewById<CustomFontTextview>(R.id.emptyMsg).visibleView()
            // The list is hidden here and shown again, with the empty message hidden, whenever a
            // later load returns a non-empty list.
            requireView().findViewById<RecyclerView>(R.id.groupsRv).goneView()
        }
    }


    /**
     * Deletion is observed with the fragment itself as lifecycle owner; the id is widened to Long
     * for the observer, which can then match the deleted group.
     */
    internal fun deleteGroupApi(groupId: Int) {
        val activity: Activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.deleteGroup(groupId).observe(this, ResourceObserver.getObserver(
                DeleteGroupObserver(this, groupId.toLong())))
        } else {
            showAlert(
                activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * The request id is widened to Long for both the view model and the observer, and status is
     * passed through unchanged; the same call serves accept, reject and cancel.
     */
    internal fun acceptRejectCancel(requestId: Int, status: String) {
        val activity: Activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.acceptRejectCancel(requestId.toLong(), status).observe(this, ResourceObserver.getObserver(
                AcceptRejectCancelObserver(this, requestId.toLong(), status)))
        } else {
            showAlert(
                activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * A null or empty list changes nothing here, so the pager keeps whatever adapter it had;
     * switching modes sets that adapter to null first.
     */
    internal fun setUpIgotRecyclerViewAndAdapter(groups: List<Receiver>?){
        if (groups != null && !groups.isEmpty()) {
            requireView().findViewById<ViewPager2>(R.id.requestRecevRv).let {
                it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                it.adapter = AdapterRequestReceive(acceptRejectRequestListener, groups)
                // Keeps three pages on each side of the current one laid out.
                it.offscreenPageLimit = 3
                // Turning clipping off on the pager lets pages draw outside their own bounds.
                it.clipToPadding = false
                it.clipChildren = false
                // getChildAt(0) is the RecyclerView that ViewPager2 holds inside it, so this
                // removes the overscroll glow at the ends of the pager.
                it.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                it.setPadding(0,0,0,0)
                // Forcing LTR keeps the page order and the swipe direction the same in
                // right-to-left locales.
                it.layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR

            }
            // The indicator is attached after the adapter is set, so it reads the page count of
            // the new adapter.
            requireView().findViewById<ScrollingPagerIndicator>(R.id.indicatorGot)
                .attachToPager(requireView().findViewById<ViewPager2>(R.id.requestRecevRv))
        }

    }

    /**
     * Same setup as the received pager, except that size goes to AdapterRequestSent separately
     * from the list's own length.
     */
    internal fun setUpIofferedRecyclerViewAndAdapter(groups: List<Sender>?, size: Int){
        if (groups != null && !groups.isEmpty()) {
            requireView().findViewById<ViewPager2>(R.id.requestSentRv).let {
                it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                it.adapter = AdapterRequestSent(cancelListener, groups, size)
                it.offscreenPageLimit = 3
                it.clipToPadding = false
                it.clipChildren = false
                it.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                it.setPadding(0,0,0,0)
                it.layoutDirection = ViewPager2.LAYOUT_DIRECTION_LTR
            }
            requireView().findViewById<ScrollingPagerIndicator>(R.id.indicator)
                .attachToPager(requireView().findViewById<ViewPager2>(R.id.requestSentRv))
        }
    }

    private fun setupRadioGroup() {
        requireView().findViewById<RadioGroup>(R.id.swapRadiogroup)
            .setOnCheckedChangeListener { group, checkedId ->
                upshotOnPause()
                when (checkedId) {
                    com.panini.mypaninidigitalcollection.R.id.iGot -> {
                        selectedOption = APIConstants.FriendType.FRIENDS_GROUP
                        requireView().findViewById<Group>(R.id.requestGroup).goneView()
                        requireView().findViewById<RecyclerView>(R.id.groupsRv).visibleView()
                        // Dropping the adapter keeps stale rows from showing until the reload
                        // returns.
                        requireView().findViewById<RecyclerView>(R.id.groupsRv).adapter = null
                        requireView().findViewById<CustomFontTextview>(R.id.emptyReceivedTv).goneView()
                        requireView().findViewById<CustomFontTextview>(R.id.emptySentTv).goneView()
                        getFriendGroups()
                    }

                    com.panini.mypaninidigitalcollection.R.id.iOffered -> {
                        selectedOption = APIConstants.FriendType.FRIEND_REQUEST
                        requireView().findViewById<Group>(R.id.requestGroup).visibleView()
                        // Both pagers are cleared and the "see" links hidden before the received
                        // and sent lists are fetched again.
                        requireView().findViewById<ViewPager2>(R.id.requestRecevRv).adapter = null
                        requireView().findViewById<ViewPager2>(R.id.requestSentRv).adapter = null
                        requireView().findViewById<CustomFontTextview>(R.id.seeTv).goneView()
                        requireView().findViewById<CustomFontTextview>(R.id.seeAlTv).goneView()
                        requireView().findViewById<RecyclerView>(R.id.groupsRv).goneView()
                        requireView().findViewById<CustomFontTextview>(R.id.emptyMsg).goneView()
                        getGroupRequestRecived()
                        getGroupRequestSent()
                    }
                }
            }
    }

    private fun getFriendGroups() {
        // With no host activity the load is skipped silently, with no alert.
        val activity: Activity = lifecycleActivity ?: return
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // findViewById can return null, so scroll listeners are cleared only when this view
            // exists in the layout.
            requireView().findViewById<RecyclerView>(R.id.iGotRecyclerview)?.let { 
                it.clearOnScrollListeners()
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                true
            // Each call observes a freshly returned LiveData with a new observer object, so
            // repeated refreshes add observers rather than reuse one.
            swapViewModel.getGroupsList().observe(
                this, ResourceObserver.getObserver(
                    FriendGroupsObserver(this)
                )
            )
        } else {
            showAlert(
                activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Same pattern as getFriendGroups, for sent requests, clearing scroll listeners on
     * iOfferedRecyclerview.
     */
    internal fun getGroupRequestSent() {
        val activity: Activity = lifecycleActivity ?: return
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            requireView().findViewById<RecyclerView>(R.id.iOfferedRecyclerview)?.let {
                it.clearOnScrollListeners()
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                true
            swapViewModel.getGroupsRestSent().observe(
                this, ResourceObserver.getObserver(
                    GroupRequestSentObserver(this)
                )
            )
        } else {
            showAlert(
                activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Unlike the other two loads, this one clears no scroll listeners before fetching received
     * requests.
     */
    internal fun getGroupRequestRecived() {
        val activity: Activity = lifecycleActivity ?: return
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing =
                true
            swapViewModel.getGroupsRequestReceive().observe(
                this,
                ResourceObserver.getObserver(
                    GroupRequestReceivedObserver(this)
                )
            )
        } else {
            showAlert(
                activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * Group click function triggered from the [GroupListAdapter.GroupItemClickListener]
     */
    override fun onGroupClick(swap: Swap) {
    }

    /**
     * Registration here pairs with deregistration in onDestroy, using the fragment's lifecycle
     * both times.
     */
    override fun onStart() {
        super.onStart()
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }
}
