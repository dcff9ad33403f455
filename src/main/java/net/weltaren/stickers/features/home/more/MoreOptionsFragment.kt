/*
 * Shows the home "more" menu as a vertical list and passes on taps and switch toggles. initList
 * builds the option order. It adds a profile entry at the top and a logout entry at the end unless
 * the stored login type is guest. setAdapter rebuilds that list and attaches a new MoreAdapter
 * when the view is created and again on every resume, so the menu follows the current login state.
 * Row taps go to the listener given through setOptionSelectedListener, while the notification and
 * sound switches update local preferences and send both flags to the server through MoreViewModel.
 */
package net.weltaren.stickers.features.home.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.more.model.MoreViewModel
import net.weltaren.stickers.features.home.more.model.Settings
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.features.base.lifecycleActivity

class MoreOptionsFragment : BaseFragmentWithJob(), MoreAdapter.MoreItemClickListener {

    private val moreViewModel: MoreViewModel by lazy {
        ViewModelProviders.of(this).get(MoreViewModel::class.java)
    }

    /**
     * The same list instance is handed to each new MoreAdapter, and initList clears it in place so
     * repeated rebuilds never duplicate entries.
     */
    private var moreList = ArrayList<MoreOptionType>()

    private lateinit var moreAdapter: MoreAdapter
    /**
     * Must be set through setOptionSelectedListener before any row is tapped, because onItemClick
     * reads it and an unset lateinit property throws.
     */
    private lateinit var optionSelectionListener: OptionSelectionListener

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.MoreScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.MoreTag
    }

    private fun initList() {
        moreList.clear()
        moreList.apply {
            add(MoreOptionType.MY_ALBUMS)
            add(MoreOptionType.MY_SUBSCRIPTIONS)
            add(MoreOptionType.MY_ORDERS)
            add(MoreOptionType.NOTIFICATIONS)
            add(MoreOptionType.SOUNDS)
            add(MoreOptionType.TERMS_AND_CONDITIONS)
            add(MoreOptionType.PRIVACY_POLICY)
            add(MoreOptionType.CONTACT_SUPPORT)
            add(MoreOptionType.TUTORIALS)
            // The indexed inserts run after the nine appends, so each pushes later items down. The
            // result is albums, subscriptions, orders, scan, claim, rewards, invite,
            // notifications, sounds, terms, privacy, support, tutorials: 13 entries.
            add(3, MoreOptionType.SCAN_PROMO_CODE)
            add(4, MoreOptionType.CLAIM_PROMO_CODE)
            add(5, MoreOptionType.REWARDS)
            add(6, MoreOptionType.INVITE_A_FRIEND)
        }
        // For any login type other than guest the list grows to 15, with the profile first and
        // logout last.
        if (StickersPreferences.loginType != LoginType.GUEST.name) {
            moreList.add(0, MoreOptionType.USER_PROFILE)
            moreList.add(MoreOptionType.LOGOUT)
        }
    }

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_more_options, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.moreRecyclerview).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        setAdapter()
    }

    override fun onResume() {
        super.onResume()
        (lifecycleActivity as HomeActivity).showToolbarForBottomOptions(getString(R.string.more_title))
        // Rebuilding here as well as in onFragmentViewCreated means that returning to the screen
        // picks up a changed login type and the current switch states from preferences.
        setAdapter()
    }

    private fun setAdapter() {
        initList()
        moreAdapter = MoreAdapter(moreList, this)
        requireView().findViewById<RecyclerView>(R.id.moreRecyclerview).adapter =
            moreAdapter
    }

    override fun onItemClick(moreOptionType: MoreOptionType) {
        optionSelectionListener.optionSelected(moreOptionType)
    }

    /**
     * A switchStatus of 1 is treated as on; any other value is saved as off.
     */
    override fun onSwitchButtonChanged(switchStatus: Int, moreOptionType: MoreOptionType) {
        val activity = requireActivity()

        // When offline, nothing is saved locally and only a connection-lost alert is shown.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            val jsonObject = JsonObject()
            val settings = Settings()
            when (moreOptionType) {
                MoreOptionType.NOTIFICATIONS -> {
                    // The local preference is written before the request is sent, and the other
                    // flag is read back from preferences so the server always receives both
                    // values.
                    StickersPreferences.savePushStatus(switchStatus == 1)
                    settings.isPushEnabled = switchStatus
                    settings.isSoundEnabled = (if (StickersPreferences.isSoundEnabled) 1 else 0)
                }
                MoreOptionType.SOUNDS -> {
                    StickersPreferences.saveSoundStatus(switchStatus == 1)
                    settings.isSoundEnabled = switchStatus
                    settings.isPushEnabled = (if (StickersPreferences.isPushEnabled) 1 else 0)
                }
            }

            // The request body takes the form {"attributes": <serialized Settings>}.
            val jsonTree = Gson().toJsonTree(settings)
            jsonObject.add("attributes", jsonTree)

            moreViewModel.updateSettings(jsonObject)
                .observe(this, ResourceObserver.getObserver {

                    // Only failures are handled here; a failure with a null message shows nothing.
                    onFailure { message, _ ->
                        if (message != null) {
                            val okBtn = getString(R.string.ok_title)
                            showAlert(requireActivity(), message, okBtn)
                        }
                    }
                })

        } else {
            val message = activity.getString(R.string.connect_lost_message)
            val ok = activity.getString(R.string.ok_title)
            val title = activity.getString(R.string.connection_lost)
            showAlert(activity, message, ok, title, null, null)
        }
    }

    /**
     * Replaces any earlier listener; the host must call this before the user can tap a row.
     */
    fun setOptionSelectedListener(optionSelectionListener: OptionSelectionListener) {
        this.optionSelectionListener = optionSelectionListener
    }
}
