/*
 * Shows a full-screen, blurred dialog that the user cannot cancel. It lists avatars from
 * UserProfileViewModel in a grid and supports pull-to-refresh and paging. onViewCreated builds the
 * adapter, then getAvatarList checks the network, resets the adapter and observes the view model's
 * result. On success it fills the grid, or shows an empty message, and attaches the paging
 * listener. The adapter calls back into onAvatarSelected, which stores the pick and reveals a
 * confirm button. That button asks HomeActivity to reload avatar image groups and closes the
 * dialog. Coroutines launched here are tied to mJob, which lives from onCreateView until
 * onDestroyView.
 */
package net.weltaren.stickers.features.home.settings

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.albums.AvatarsListAdapter
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.userProfile.model.Avatar
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.features.base.lifecycleActivity

class SelectDialogAvatarFragment(private var currentAvatar: Avatar? = null) : SupportBlurDialogFragment(), AvatarsListAdapter.AvatarSelectionListener, CoroutineScope {

    /**
     * Created in onCreateView and cancelled in onDestroyView, so reading coroutineContext before
     * the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var mJob: Job
    private var confrimBt: ImageButton? = null

    /**
     * Each access combines the current mJob with the main dispatcher, so every launch runs on the
     * UI thread and stops when mJob is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main


    /**
     * Runs on every start and stretches the dialog window to match the screen in both directions,
     * with a half-transparent background colour behind the content.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps do not close the dialog, so the only ways out are the
        // close button and the confirm path.
        isCancelable = false
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_avatar, container, false)

        mJob = Job()
        val closeButton: ImageButton = view.findViewById(R.id.btnDialogCancel)
        confrimBt = view.findViewById(R.id.btnConfirm)
        closeButton.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own last-click time. For example, a tap at 10,000 ms is
            // handled, and a second one at 10,400 ms is dropped because 400 is under 600.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore taps that come within 600 ms of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                dismiss()
                // The time is recorded only after dismiss, so ignored taps do not push the window
                // forward.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpRecyclerViewAndAdapter()
        // Pull-to-refresh reruns the whole load, which clears the adapter and starts again from
        // the first page.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(
                object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        getAvatarList()
                    }
                })
        getAvatarList()
        // currentAvatar replaces the default selection only when it is non-null.
        currentAvatar?.let {
            selectedAvatar = it
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Holds an empty Avatar until either currentAvatar is copied in or the adapter reports a
     * choice.
     */
    private var selectedAvatar: Avatar = Avatar()
    /**
     * Called by AvatarsListAdapter on each pick. Every call installs a fresh confirm listener,
     * whose click timer starts again at zero.
     */
    override fun onAvatarSelected(avatar: Avatar, selectedDrawable: Drawable?) {
        selectedAvatar = avatar
        confrimBt?.visibleView()
        confrimBt?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore taps that come within 600 ms of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }

                (this@SelectDialogAvatarFragment.lifecycleActivity as HomeActivity).loadAvatarImageGroups()
                dismiss()

                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
        )

    }

    /**
     * Called by the adapter when the grid scrolls near its end. The network is checked again for
     * each page, and an alert is shown instead of loading when offline.
     */
    private val loadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            val mActivity = requireActivity()
            if (StickersApplication.mApplication.isNetworkAvailable()) {
                viewModel.loadMore()
            } else {
                mActivity.showAlert(mActivity.getString(R.string.connect_lost_message),
                        mActivity.getString(R.string.ok_title), mActivity.getString(R.string.connection_lost), null, null)
            }
        }
    }

    private fun getAvatarList() {

        val mActivity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()) {

            // Removes the previous paging listener so the cleared list does not trigger loadMore.
            // It is attached again only once the new data proves non-empty.
            requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).clearOnScrollListeners()
           val progress =  requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            progress?.let { it.showProgress()}
            avatarsListAdapter.resetAdapter()
            viewModel.getAvatarList().observe(this, ResourceObserver.getObserver
            {
                onSuccess { response, message ->
                    launch{
                        delay(300)
                        withContext(Dispatchers.Main){
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                        }
                    }

                    // The callback picks the visible state. A non-empty result shows the grid and
                    // enables paging, while an empty one hides the grid and shows the message.
                    avatarsListAdapter.addDataItems(response, ListVisibleCallback.get {
                        onShowList {
                            requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
                            requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).visibleView()
                            avatarsListAdapter.setUpLoadMoreListener(requireView().findViewById(R.id.avatarRecyclerView), loadMoreListener)
                        }
                        onShowEmptyState {
                            requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).goneView()
                            requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
                        }
                    })}

                // On failure the spinner stops at once, and an alert appears only if a message
                // came back.
                onFailure { message, cause ->
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
                    message?.let {
                        mActivity.showAlert(it,
                                getString(R.string.ok_title))
                    }
                }
            }
            )

        } else {
            mActivity.showAlert(mActivity.getString(R.string.connect_lost_message),
                    mActivity.getString(R.string.ok_title), mActivity.getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * The view model is scoped to this fragment and created lazily on first use by getAvatarList
     * or onLoadMore.
     */
    private val viewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }

    private lateinit var avatarsListAdapter: AvatarsListAdapter
    private fun setUpRecyclerViewAndAdapter() {
        // Sets up a three-column grid. The adapter receives this fragment as its selection
        // listener along with the image of the current selectedAvatar.
        requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).layoutManager = GridLayoutManager(requireActivity(), 3)
        avatarsListAdapter = AvatarsListAdapter(this, selectedAvatar.image)
        requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).adapter = avatarsListAdapter
        requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).itemAnimator = ScaleInAnimator()
    }

    /**
     * Sends the selected image under the key "avatar image" to the target fragment's
     * onActivityResult, with the app's avatar result code and RESULT_OK. It then triggers back
     * navigation on HomeActivity, with the same cast requirement as above.
     */
    fun updateUserProfileImage() {
        targetFragment?.let { fragment ->
            val resultData = Intent()
            resultData.putExtra("avatar image", selectedAvatar.image)
            fragment.onActivityResult(AppConstants.RESULT_CODE_UPDATE_AVATAR_IMAGE, Activity.RESULT_OK, resultData)
        }
        (this@SelectDialogAvatarFragment.lifecycleActivity as HomeActivity).onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops pending launches, such as the delayed hideProgress, once the view
        // is gone.
        mJob.cancel()
    }

    private val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * SupportBlurDialogFragment uses these values: blur radius 5, the background snapshot scaled
     * down by a factor of 5 before blurring, and dimming turned on.
     */
    override fun getBlurRadius() = 5

    override fun getDownScaleFactor() = 5f

    override fun isDimmingEnable() = true
}
