package net.weltaren.stickers.features.home.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import de.hdodenhof.circleimageview.CircleImageView

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.mySubscriptions.model.FriendsGroupViewModel
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.features.login.ChooseAvatarActivity
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadUserImageCircle
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.tokengroupname.SuggestionsFilterAutoCompleteAdapter

/**
 * Dialog that creates a friends group or, when opened with a group ("groupDetails") and the
 * user's group list ("groupDetailsCurrentUser"), edits, deletes or leaves that group. Members are
 * picked from friend search suggestions and shown as chips in [tagChipGroup].
 *
 * A new group is not sent from here: its name and members go to ChooseAvatarActivity, which picks
 * the group picture and creates the group.
 */
class FriendsGroupCreateFragment : SupportBlurDialogFragment(), CoroutineScope {

    /**
     * The group being edited; null when a new group is created.
     */
    internal var groupArgument: Group? = null

    /**
     * The list the group was opened from; its currentUser tells whether the user created the
     * group.
     */
    internal var groupListArgument: GroupsList? = null

    internal var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    internal var groupNameEt: EditText? = null

    /**
     * The friend search field; it sits in [tagChipGroup] after the chips.
     */
    internal var editText: AutoCompleteTextView? = null

    internal lateinit var tagChipGroup: FlexboxLayout

    private lateinit var groupImageView: CircleImageView

    /**
     * The group picture: the one loaded with the group, or the avatar picked since.
     */
    internal var updatedImageUrl: String? = null

    /**
     * The members and pending requests loaded for the edited group; saving compares the chips
     * with this list to find who was added and who was removed.
     */
    internal var groupUserDataFromApi: List<FriendsSearchSuggestion> = listOf()

    internal val suggestions = ArrayList<FriendsSearchSuggestion>()
    internal lateinit var suggestionAdapter: SuggestionsFilterAutoCompleteAdapter

    /**
     * Armed while no "no user found" alert is open, so an empty result shows one alert at a time.
     */
    private val noUserFoundAlertArmed = Ref.BooleanRef().apply { element = true }

    lateinit var mJob: Job

    /**
     * Coroutines run on the main thread under mJob, so the debounced search may touch views and
     * ends with the view.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main
    internal var searchJob: Job? = null
    internal val DEFAULT_AUTOCOMPLETE_DELAY: Long = 750

    private val friendsGroupViewModel: FriendsGroupViewModel by lazy {
        FriendsGroupViewModelProvider(this).invoke() as FriendsGroupViewModel
    }

    private val swapViewModel: SwapViewModel by lazy {
        SwapViewModelProvider(this).invoke() as SwapViewModel
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Closed only through the close button or after a finished request.
        isCancelable = false
        arguments?.let {
            groupArgument = it.getSerializable("groupDetails") as Group?
            groupListArgument = it.getSerializable("groupDetailsCurrentUser") as GroupsList?
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_create_friends_group, container, false)
        groupNameEt = view.findViewById(R.id.groupNameEt)
        tagChipGroup = view.findViewById(R.id.tagChipGroup)
        groupImageView = view.findViewById(R.id.groupImageView)
        val searchView = view.findViewById<AutoCompleteTextView>(R.id.searchAutoCompleteTextView)
        editText = searchView

        // A new Job each time the view is built, since onDestroyView cancels the previous one.
        mJob = Job()

        suggestionAdapter = SuggestionsFilterAutoCompleteAdapter(requireActivity())
        searchView.setAdapter(suggestionAdapter)
        searchView.addTextChangedListener(SearchTextWatcher(this))
        searchView.setOnEditorActionListener(SearchEditorActionListener(searchView, this))
        searchView.onItemClickListener = TagSuggestionItemClickListener(searchView, this)

        view.findViewById<ImageButton>(R.id.btnDialogCancel)
            .setOnClickListener(DebouncedClickListener(600L, this))
        view.findViewById<CustomFontButton>(R.id.saveGroupBt)
            .setOnClickListener(SaveGroupClickListener(600L, this))

        val group = groupArgument
        if (group == null) {
            // The picture of a new group is picked after saving, in ChooseAvatarActivity.
            view.findViewById<View>(R.id.groupImageLayout).goneView()
        } else {
            view.findViewById<CustomFontTextview>(R.id.titleTv).text = getString(R.string.friends_group)
            view.findViewById<View>(R.id.editGroupImageView)
                .setOnClickListener(LoadAvatarClickListener(600L, this))
            // The creator may delete the group; any other member may only leave it.
            if (group.createdBy == groupListArgument?.currentUser) {
                view.findViewById<CustomFontButton>(R.id.deleteGroupBt).apply {
                    visibleView()
                    setOnClickListener(DeleteGroupClickListener(600L, this@FriendsGroupCreateFragment))
                }
            } else {
                view.findViewById<CustomFontButton>(R.id.leaveGroupBt).apply {
                    visibleView()
                    setOnClickListener(LeaveGroupClickListener(600L, this@FriendsGroupCreateFragment))
                }
            }
            getParticularGroup(group.id.toLong())
        }
        return view
    }

    internal fun getProfileImageView(): CircleImageView = groupImageView

    /**
     * Loads the members and pending requests of the edited group into the chips.
     */
    private fun getParticularGroup(id: Long) {
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            friendsGroupViewModel.getParticularGroup(id)
                .observe(this, ResourceObserver.getObserver(ParticularGroupDetailsObserver(this, id)))
        } else {
            showConnectionLostAlert(activity)
        }
    }

    /**
     * Asks for friends matching the text of [editText]; text of two characters or fewer is not
     * searched.
     */
    fun getSearchSuggestions() {
        val searchKey = editText?.text.toString()
        if (searchKey.length > 2) {
            friendsGroupViewModel.getSearchSuggestions(searchKey).observe(
                this,
                ResourceObserver.getObserver(SearchSuggestionsObserver(this, searchKey, noUserFoundAlertArmed))
            )
        }
    }

    /**
     * Hands the group name and the chosen members to ChooseAvatarActivity, which picks the group
     * picture and creates the group.
     */
    internal fun createFriends(chipList: List<Chip>) {
        val receivers = chipList.map { (it.tag as FriendsSearchSuggestion).id.toString() }
        val groupBundle = Bundle().apply {
            putString(AppConstants.BUNDLE_HAS_AVATAR_FRIEND_GROUP_NAME, groupNameEt?.text.toString())
            putStringArray(AppConstants.BUNDLE_HAS_AVATAR_FRIEND_GROUP_RECEIVERS, receivers.toTypedArray())
        }
        startActivity(Intent(requireActivity(), ChooseAvatarActivity::class.java).apply {
            putExtra(AppConstants.BUNDLE_HAS_AVATAR_FRIEND_GROUP, true)
            putExtra(AppConstants.BUNDLE_HAS_AVATAR_FRIEND_GROUP_BUNDLE, groupBundle)
        })
        dismiss()
    }

    /**
     * Sends the edited group: its name and picture, the members to invite ("receivers") and the
     * ones to drop ("remove").
     */
    internal fun updateToServer(
        usersToRemove: Set<FriendsSearchSuggestion>,
        usersToAdd: Set<FriendsSearchSuggestion>
    ) {
        val group = groupArgument ?: return
        val activity = requireActivity()
        if (!isNetworkAvailable(StickersApplication.mApplication)) {
            showConnectionLostAlert(activity)
            return
        }
        val attributes = JsonObject()
        attributes.addProperty("name", groupNameEt?.text.toString())
        if (!updatedImageUrl.isNullOrEmpty()) {
            attributes.addProperty("image", updatedImageUrl)
        }
        attributes.add("receivers", JsonArray().apply { usersToAdd.forEach { add(it.id) } })
        attributes.add("remove", JsonArray().apply { usersToRemove.forEach { add(it.id) } })
        val body = JsonObject()
        body.add("attributes", attributes)
        friendsGroupViewModel.updateFriendsGroup(body, group.id.toLong())
            .observe(this, ResourceObserver.getObserver(FriendsGroupUpdateObserver(this, body)))
    }

    /**
     * Deletes the group, or leaves it when the user is not its creator.
     */
    internal fun deleteGroupApi(id: Int) {
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swapViewModel.deleteGroup(id)
                .observe(this, ResourceObserver.getObserver(DeleteGroupObserver(this, id.toLong())))
        } else {
            showConnectionLostAlert(activity)
        }
    }

    private fun showConnectionLostAlert(activity: Activity) {
        showAlert(
            activity,
            activity.getString(R.string.connect_lost_message),
            activity.getString(R.string.ok_title),
            activity.getString(R.string.connection_lost),
            null,
            null
        )
    }

    /**
     * The avatar picker (SelectDialogAvatarFragment) reports the chosen picture with request code
     * 108.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.RESULT_CODE_UPDATE_AVATAR_IMAGE && resultCode == Activity.RESULT_OK) {
            updatedImageUrl = data?.getStringExtra(AppConstants.BUNDLE_AVATAR_IMAGE)
            getProfileImageView().loadUserImageCircle(updatedImageUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mJob.cancel()
    }

    override fun getBlurRadius(): Int = 5

    override fun getDownScaleFactor(): Float = 5.0f

    override fun isDimmingEnable(): Boolean = true
}

/**
 * The chip container of [fragment], for the listeners and observers that fill and read it.
 */
internal fun accessTagChipGroup(fragment: FriendsGroupCreateFragment): FlexboxLayout = fragment.tagChipGroup
