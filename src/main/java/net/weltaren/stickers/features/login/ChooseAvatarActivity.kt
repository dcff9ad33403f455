/*
 * Lets the user pick an avatar from a paged grid. The chosen avatar becomes either their profile
 * image or the image of a new friends group, depending on the "hasAvatarFriendGroup" intent extra.
 * onCreate sets up the toolbar and a three-column RecyclerView, then fetches avatars through
 * UserProfileViewModel. Pull-to-refresh repeats that fetch, and the adapter's load-more hook asks
 * the view model for further pages. A tap on an avatar stores it in selectedAvatar and reveals a
 * tick button, which sends a profile update or a group-creation request. Each request shows a
 * progress dialog while loading and opens HomeActivity on success.
 */
package net.weltaren.stickers.features.login

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.albums.AvatarsListAdapter
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.mySubscriptions.model.FriendsGroupViewModel
import net.weltaren.stickers.features.home.userProfile.model.Avatar
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

/**
 * Implements AvatarsListAdapter.AvatarSelectionListener, so the adapter built with this activity
 * reports taps through onAvatarSelected.
 */
class ChooseAvatarActivity : BaseActivityWithJob(),

	AvatarsListAdapter.AvatarSelectionListener {
	override val upshotScreenName: UpshotScreenName
		get() = UpshotScreenName.ChooseAvatarScreen
	override val upshotTagName: UpshotTagNames
		get() = UpshotTagNames.ChooseAvatar

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_choose_avatar)
		setupToolbarOptions()
		setUpRecyclerViewAndAdapter()
		// A refresh reruns getAvatarList, which resets the adapter before fetching, so the new
		// results replace the old rows instead of being appended.
		findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { getAvatarList() }
		getAvatarList()
		// The "avatar image" key contains a space, and the caller must use exactly the same key
		// for the current picture to appear.
		if (intent.getBooleanExtra("hasAvatarImage", false)) {
			loadImageInGlide(
				findViewById(R.id.currentProfileImageView),
				intent.getStringExtra("avatar image"),
				null,
				R.drawable.user_placeholder
			)
		}
		if (intent.getBooleanExtra("hasAvatarFriendGroup", false)) {
			findViewById<CustomFontTextview>(R.id.avatarTitle).text = getString(R.string.create_a_group)
			findViewById<CustomFontTextview>(R.id.avatarTitle).isAllCaps = true
		}
		// In group mode, skip clears any earlier pick and still creates the group; createFriends
		// adds an image only when selectedAvatar.image is non-empty. Outside group mode, skip
		// opens HomeActivity and finishes without saving a profile image.
		findViewById<CustomFontButton>(R.id.skipButton).setOnClickListener {
			if (intent.getBooleanExtra("hasAvatarFriendGroup", false)) {
				selectedAvatar = Avatar()
				createFriends()
			} else {
				findViewById<ImageView>(R.id.searchImageview).invisibleView()
				if (!FirebasePreferences.chooseUserTypeStatus) {
					startActivity(Intent(this, HomeActivity::class.java))
					finish()
				} else {
					startActivity(Intent(this, HomeActivity::class.java))
					finish()
				}
			}
		}
	}

	/**
	 * In group mode the back arrow becomes a close cross that asks for confirmation. Otherwise it
	 * is hidden, and because onBackPressed does nothing, the user leaves only through skip or a
	 * successful request.
	 */
	private fun setupToolbarOptions() {
		if (intent.getBooleanExtra("hasAvatarFriendGroup", false)) {
			findViewById<ImageView>(R.id.back_arrow).setImageDrawable(getDrawable(R.drawable.ic_cross))
			findViewById<ImageView>(R.id.back_arrow).setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View?) {
					showCustomTransparentDialog(
						getString(R.string.exit_friends_group),
						getString(R.string.friends_group), this@ChooseAvatarActivity
					) {
						// The callback value is true only when the user confirms, and only then
						// does the activity finish.
						if (it)
							(this@ChooseAvatarActivity.finish())
					}
				}
			})
		} else {
			findViewById<ImageView>(R.id.back_arrow).invisibleView()
		}

		findViewById<ImageView>(R.id.mypanini).goneView()
		findViewById<CustomFontTextview>(R.id.rightOption).invisibleView()
		findViewById<CustomFontTextview>(R.id.toolbarTitle).visibleView()
		// Titles come from a context set to the stored app language, so they follow that setting
		// rather than the system locale. A null context leaves the title empty.
		val cont = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
		val resources = cont?.resources
		if (intent.getBooleanExtra("hasAvatarFriendGroup", false)) {
			findViewById<CustomFontTextview>(R.id.toolbarTitle).setText(resources?.getString(R.string.friends_group))
		} else {
			findViewById<CustomFontTextview>(R.id.toolbarTitle).setText(resources?.getString(R.string.avatar))
		}
		// This search icon stays hidden until onAvatarSelected turns it into the confirm tick.
		findViewById<ImageView>(R.id.searchImageview).invisibleView()
		findViewById<View>(R.id.shadowView).visibleView()
		findViewById<ImageView>(R.id.promoCodeImageView).invisibleView()
	}

	/**
	 * Created lazily on first use, which is the getAvatarList call in onCreate, and scoped to this
	 * activity.
	 */
	val viewModel: UserProfileViewModel by lazy {
		ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
	}

	private val fiendsGroupViewModel : FriendsGroupViewModel by lazy {
		ViewModelProviders.of(this).get(FriendsGroupViewModel::class.java)
	}

	/**
	 * Shared by both requests; every loading, success and failure branch either shows it or
	 * dismisses it.
	 */
	val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

	private lateinit var avatarsListAdapter: AvatarsListAdapter
	/**
	 * Starts as an empty Avatar. onAvatarSelected replaces it, and the group-mode skip resets it.
	 */
	private var selectedAvatar: Avatar = Avatar()
	/**
	 * A null drawable still records the selection but leaves the previous preview image in place.
	 */
	override fun onAvatarSelected(avatar: Avatar, selectedDrawable: Drawable?) {
		this.selectedAvatar = avatar
		findViewById<ImageView>(R.id.searchImageview).visibility = View.VISIBLE
		findViewById<ImageView>(R.id.searchImageview).setImageResource(R.drawable.ic_gery_tick)
		selectedDrawable?.let {
			findViewById<ImageView>(R.id.currentProfileImageView).setBackgroundResource(R.drawable.rounded_circle_white)
			findViewById<ImageView>(R.id.currentProfileImageView).setImageDrawable(it)
		}
		findViewById<ImageView>(R.id.promoCodeImageView).invisibleView()

		// A new listener is set on every selection, so lastClickTime starts again at 0 after each
		// pick.
		findViewById<ImageView>(R.id.searchImageview).setOnClickListener(object : View.OnClickListener {
			private var lastClickTime: Long = 0
			override fun onClick(v: View) {
				// Ignores clicks within 600 ms of the last handled one. For example, after a click
				// handled at 10,000 ms, a click at 10,400 returns early (400 < 600) and one at
				// 10,700 runs.
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
				if (isNetworkAvailable(StickersApplication.mApplication)) {
					if (this@ChooseAvatarActivity.intent.getBooleanExtra("hasAvatarFriendGroup", false)) {
						createFriends()
					} else {
						updateUserProfileImage()
					}
				} else {
					this@ChooseAvatarActivity.showAlert(
						this@ChooseAvatarActivity.getString(R.string.connect_lost_message),
						this@ChooseAvatarActivity.getString(R.string.ok_title),
						this@ChooseAvatarActivity.getString(R.string.connection_lost),
						null,
						null
					)
				}
				// Updated after every handled click, including the offline alert, so repeated taps
				// while offline are throttled as well.
				lastClickTime = SystemClock.elapsedRealtime()
			}
		})
	}

	/**
	 * Runs only when online. Clearing scroll listeners first stops the load-more listener from an
	 * earlier fetch staying attached next to the one onShowList adds again.
	 */
	private fun getAvatarList() {
		if (isNetworkAvailable(StickersApplication.mApplication)) {
			findViewById<RecyclerView>(R.id.avatarRecyclerView).clearOnScrollListeners()
			val swipeMain = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
			swipeMain?.apply {
				showProgress(this)
			}
			avatarsListAdapter.resetAdapter()
			viewModel.getAvatarList().observe(this, ResourceObserver.getObserver {
				onSuccess { list, _ ->
					launch {
						// On success the spinner is hidden 300 ms later on the main thread, while
						// the list is filled at once.
						delay((300).toLong())
						withContext(Dispatchers.Main) {
							val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
							swipeRefresh?.apply {
								hideProgress(this)
							}
						}
					}
					// The callback picks between the grid and the empty message. The load-more
					// listener is attached only when there are rows to show.
					avatarsListAdapter.addDataItems(list,ListVisibleCallback.get {
						onShowList {
							findViewById<CustomFontTextview>(R.id.emptyMsgView).goneView()
							findViewById<RecyclerView>(R.id.avatarRecyclerView).visibleView()
							avatarsListAdapter.setUpLoadMoreListener(findViewById(R.id.avatarRecyclerView), loadMoreListener)
						}
						onShowEmptyState {
							findViewById<RecyclerView>(R.id.avatarRecyclerView).goneView()
							findViewById<CustomFontTextview>(R.id.emptyMsgView).visibleView()
						}
					})
				}
				// Failure hides the spinner at once; a null message shows no alert.
				onFailure { msg, _ ->
					val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
					swipeRefresh?.apply {
						hideProgress(this)
					}
					msg?.let { this@ChooseAvatarActivity.showAlert(it, getString(R.string.ok_title)) }
				}
			})
		} else {
			// When offline, only the alert appears, and the spinner is never started.
			showAlert(
				getString(R.string.connect_lost_message),
				getString(R.string.ok_title),
				getString(R.string.connection_lost),
				null,
				null
			)
		}
	}

	private fun setUpRecyclerViewAndAdapter() {
		// Three columns per row.
		findViewById<RecyclerView>(R.id.avatarRecyclerView).layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
		avatarsListAdapter = AvatarsListAdapter(this)
		findViewById<RecyclerView>(R.id.avatarRecyclerView).adapter = avatarsListAdapter
		findViewById<RecyclerView>(R.id.avatarRecyclerView).itemAnimator =
			ScaleInAnimator()
	}

	/**
	 * Empty override turns off the system back button for this screen.
	 */
	override fun onBackPressed() {
		// Back press is ignored on this screen.
	}

	/**
	 * Sends {"attributes":{"image": <selected image>}}. On success it hides the tick and moves to
	 * HomeActivity; on failure it stays here so the user can try again.
	 */
	fun updateUserProfileImage() {
		if (isNetworkAvailable(StickersApplication.mApplication)) {
			val attributes = JsonObject()
			attributes.addProperty("image", selectedAvatar.image)
			val data = JsonObject()
			data.add("attributes", attributes)
			viewModel.updateUserProfileDetails(data).observe(this, ResourceObserver.getObserver {
				onLoading {
					progressDialogHelper.showProgressDialog(this@ChooseAvatarActivity, getString(R.string.please_wait))
				}
				onSuccess { _, _ ->
					progressDialogHelper.dismissProgressDialog()
					findViewById<ImageView>(R.id.searchImageview).invisibleView()
					if (!FirebasePreferences.chooseUserTypeStatus) {
						startActivity(Intent(this@ChooseAvatarActivity, HomeActivity::class.java))
						finish()
					} else {
						startActivity(Intent(this@ChooseAvatarActivity, HomeActivity::class.java))
						finish()
					}
				}
				onFailure { msg, _ ->
					progressDialogHelper.dismissProgressDialog()
					msg?.let { this@ChooseAvatarActivity.showAlert(it, getString(R.string.ok_title)) }
				}
			})
		} else {
			showAlert(
				getString(R.string.connect_lost_message),
				getString(R.string.ok_title),
				getString(R.string.connection_lost),
				null,
				null
			)
		}
	}

	/**
	 * Needs the "hasAvatarFriendGroupBundle" extra with a String array of receivers and a String
	 * name. If either is missing, the casts throw, and a non-numeric id makes toInt throw.
	 */
	fun createFriends(){
		val extra = intent.getBundleExtra("hasAvatarFriendGroupBundle")
		val ids = extra?.get("hasAvatarFriendGroupReceivers") as Array<String>
		progressDialogHelper.showProgressDialog(this, "")
		val attributes = JsonObject()
		val receivers = JsonArray()
		// Receiver ids are sent as numbers. For example, ["12","7"] becomes "receivers":[12,7],
		// and the body looks like {"attributes":{"receivers":[12,7],"image":…,"name":…}}.
		for (x in ids) {
			receivers.add(x.toInt() )
		}
		attributes.add("receivers",receivers)
		if(!selectedAvatar.image.isNullOrEmpty()){
			attributes.addProperty("image", selectedAvatar.image)
		}
		attributes.addProperty("name", extra?.get("hasAvatarFriendGroupName") as String)
		val data = JsonObject()
		data.add("attributes", attributes)
		fiendsGroupViewModel.createFriendsGroup(data).observe(this, ResourceObserver.getObserver {
			onLoading {
				progressDialogHelper.showProgressDialog(this@ChooseAvatarActivity,getString(R.string.please_wait))
			}
			// HomeActivity, told to show the friends group, opens only from the alert's callback.
			// So a null message, or an alert closed without confirming, leaves the user on this
			// screen.
			onSuccess { _, msg ->
				progressDialogHelper.dismissProgressDialog()
				msg?.let { message ->
					this@ChooseAvatarActivity.showAlert(message, getString(R.string.ok_title)) {
						if(it){
							val intent = Intent(this@ChooseAvatarActivity, HomeActivity::class.java)
							intent.putExtra("show_friends_group",true)
							startActivity(intent)
							finish()
						}
					}
				}
			}
			// On failure the dialog is dismissed and the inputs are kept, so another tap on the
			// tick or skip sends the request again.
			onFailure { msg, _ ->
				progressDialogHelper.dismissProgressDialog()
				msg?.let { this@ChooseAvatarActivity.showAlert(it, getString(R.string.ok_title)) }
			}
		})
	}

	/**
	 * Attached by onShowList after each list load. It requests the next page only when online;
	 * otherwise it shows the connection-lost alert.
	 */
	val loadMoreListener = object : net.weltaren.stickers.utilities.extensions.OnLoadMoreListener {
		override fun onLoadMore() {
			if (isNetworkAvailable(StickersApplication.mApplication)) {
				viewModel.loadMore()
			} else {
				this@ChooseAvatarActivity.showAlert(
					this@ChooseAvatarActivity.getString(R.string.connect_lost_message),
					this@ChooseAvatarActivity.getString(R.string.ok_title),
					this@ChooseAvatarActivity.getString(R.string.connection_lost),
					null,
					null
				)
			}
		}
	}
}
