/*
 * Shows a grid of avatars the user can choose from and saves the chosen one to the user's profile.
 * On view creation it seeds the selection from the constructor argument, builds a three-column
 * adapter that marks that avatar's image, and loads the list. Pull-to-refresh reloads the list
 * from scratch, and scrolling to the end asks the view model for more. A tap only records the
 * avatar and asks HomeActivity to show its choose option; updateUserProfileImage must then be
 * called to send the stored image, hand it to the target fragment and go back.
 */
package net.weltaren.stickers.features.home.settings

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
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
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.features.base.lifecycleActivity

/**
 * With no currentAvatar the selection stays an empty Avatar, and the adapter is built with that
 * empty Avatar's image.
 */
class SelectAvatarFragment(private val currentAvatar: Avatar? = null) : BaseFragmentWithJob(),
	AvatarsListAdapter.AvatarSelectionListener {

	override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.ChangeAvatarScreen
	override val upshotTagName: UpshotTagNames get() = UpshotTagNames.ChangeAvatarTag

	/**
	 * The view model is scoped to this fragment and created on first use, which is the first list
	 * load.
	 */
	private val viewModel by lazy {
		ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
	}

	private val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

	private lateinit var avatarsListAdapter: AvatarsListAdapter
	/**
	 * Holds the avatar that updateUserProfileImage sends; each tap in the list replaces it.
	 */
	private var selectedAvatar: Avatar = Avatar()

	/**
	 * Attached only after a load that produced a non-empty list (see onShowList); each page
	 * request checks connectivity first and shows the connection-lost alert instead when offline.
	 */
	private val loadMoreListener = object : OnLoadMoreListener {
		override fun onLoadMore() {
			requireActivity().apply {
				if (isNetworkAvailable(StickersApplication.mApplication)) {
					viewModel.loadMore()
				} else {
					showAlert(
						this,
						getString(R.string.connect_lost_message),
						getString(R.string.ok_title),
						getString(R.string.connection_lost),
						null,
						null
					)
				}
			}
		}

	}

	override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_avatar, container, false)

	}

	override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
		// selectedAvatar starts as an empty Avatar and takes the passed-in avatar only when one
		// was given, before the adapter is built with its image.
		currentAvatar?.let {
			selectedAvatar = it
		}
		// Must run after selectedAvatar is seeded, so the adapter marks the right image, and
		// before getAvatarList, which calls resetAdapter on the lateinit adapter.
		setUpRecyclerViewAndAdapter()

		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
			override fun onRefresh() {
				getAvatarList()
			}

		})
		getAvatarList()
	}

	/**
	 * The drawable is ignored and nothing is sent yet; the saved choice is only used when
	 * updateUserProfileImage runs.
	 */
	override fun onAvatarSelected(avatar: Avatar, selectedDrawable: Drawable?) {
		selectedAvatar = avatar
		(lifecycleActivity as HomeActivity).showChooseOption()
	}

	private fun getAvatarList() {
		requireActivity().apply {
			if (isNetworkAvailable(StickersApplication.mApplication)) {
				// Removes the load-more listener from an earlier load before the adapter is
				// emptied; onShowList attaches it again once new data arrives.
				requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).clearOnScrollListeners()
				requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.showProgress()
				avatarsListAdapter.resetAdapter()
				viewModel.getAvatarList()
					.observe(
						this@SelectAvatarFragment, ResourceObserver.getObserver<ArrayList<Avatar>> {
							onSuccess { data, _ ->

								launch {
									// The spinner stays visible for a further 300 ms after data
									// arrives, then the view is touched on Dispatchers.Main.
									delay(300)
									withContext(Dispatchers.Main) {
										requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
									}
								}
								// The callback picks the visible state: a non-empty result shows
								// the grid and enables paging, an empty one hides the grid and
								// shows the empty message.
								avatarsListAdapter.addDataItems(
									data, ListVisibleCallback.get {
										onShowList {
											requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
											requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).visibleView()
											avatarsListAdapter.setUpLoadMoreListener(requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView), loadMoreListener)
										}

										onShowEmptyState {
											requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).goneView()
											requireView().findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
										}
									}
								)
							}

							onFailure { message, _ ->
								requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.hideProgress()
								// A failure with a null message only hides the spinner, with no
								// alert.
								message?.let {
									showAlert(
										requireActivity(),
										it,
										this@SelectAvatarFragment.getString(R.string.ok_title)
									)
								}
							}
						}
					)
			} else {
				showAlert(
					this,
					getString(R.string.connect_lost_message),
					getString(R.string.ok_title),
					getString(R.string.connection_lost),
					null,
					null
				)
			}
		}
	}

	private fun setUpRecyclerViewAndAdapter() {
		// Three avatars per row.
		requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).layoutManager = GridLayoutManager(requireActivity(), 3)
		// The current selection's image is passed so the adapter can mark it when the list is
		// shown.
		avatarsListAdapter = AvatarsListAdapter(this, selectedAvatar.image)
		requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).adapter = avatarsListAdapter
		requireView().findViewById<RecyclerView>(R.id.avatarRecyclerView).itemAnimator = ScaleInAnimator()
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	//region call update api
	fun updateUserProfileImage() {
		requireActivity().apply {
			if (isNetworkAvailable(StickersApplication.mApplication)) {
				// Builds the request body {"attributes": {"image": <selected image>}}.
				val avatarJson = JsonObject()
				avatarJson.addProperty("image", selectedAvatar.image)

				val body = JsonObject()
				body.add("attributes", avatarJson)

				viewModel.updateUserProfileDetails(body)
					.observe(
						this@SelectAvatarFragment,
						ResourceObserver.getObserver<Unit> {
							// The progress dialog opened here is dismissed on both success and
							// failure.
							onLoading {
								progressDialogHelper.showProgressDialog(requireActivity(), this@SelectAvatarFragment.getString(R.string.please_wait))
							}

							onSuccess { data, _ ->
								progressDialogHelper.dismissProgressDialog()
								// The new image goes back under the extra "avatar image" with
								// RESULT_CODE_UPDATE_AVATAR_IMAGE and RESULT_OK; with no target
								// fragment nothing is delivered, but the screen still closes.
								Intent().let {
									it.putExtra("avatar image", selectedAvatar.image)
									targetFragment?.onActivityResult(AppConstants.RESULT_CODE_UPDATE_AVATAR_IMAGE, Activity.RESULT_OK, it)
								}
								(lifecycleActivity as HomeActivity).onBackPressed()
							}

							onFailure { message, _ ->
								progressDialogHelper.dismissProgressDialog()
								message?.let {
									showAlert(
										requireActivity(),
										it,
										this@SelectAvatarFragment.getString(R.string.ok_title)
									)
								}
							}
						}
					)

			} else {
				// Offline, no request is made and the selection stays as it was, so the call can
				// be repeated once connected.
				showAlert(
					this,
					getString(R.string.connect_lost_message),
					getString(R.string.ok_title),
					getString(R.string.connection_lost),
					null,
					null
				)
			}
		}
	}
//endregion
}
