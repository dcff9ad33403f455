/*
 * Turns user panel taps from the swap details adapter into fragment actions. Each action that
 * changes data first opens a transparent confirmation dialog. The dialog's callback object keeps
 * this listener and the tapped item, and runs the fragment's API call only if the user accepts.
 * Navigation actions start activities directly, and a tapped swap is forwarded to the fragment's
 * swapSelectionListener.
 */
package net.weltaren.stickers.features.home.home

import android.content.Intent
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createAlbum.CreateAlbumActivity
import net.weltaren.stickers.features.home.store.model.FriendGroupDetails
import net.weltaren.stickers.features.home.store.model.PackList
import net.weltaren.stickers.features.home.store.model.UserPanelDetails
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog
import net.weltaren.stickers.features.base.lifecycleActivity

class HomeUserPanelListener(val fragment: HomeFragment) :
    AdapterSwapDetails.UserPanelListener {
    /**
     * Asks the user to confirm the free pack, so that GetItCallback can call the fragment's
     * purchase API with the same pack, position and list.
     */
    override fun onGetit(
        packet: PackList,
        position: Int,
        list: List<UserPanelDetails>
    ) {
        showCustomTransparentDialog(
            fragment.getString(R.string.free_pack_message),
            fragment.getString(R.string.free_pack),
            fragment.requireActivity(),
            GetItCallback(this, packet, position, list)
        )

    }

    override fun claimRewards(coins: Int, position: Int, list: List<UserPanelDetails>) {
        showCustomTransparentDialog(
            fragment.getString(R.string.free_coins_message),
            fragment.getString(R.string.free_coins),
            fragment.requireActivity(),
            ClaimRewardsCallback(this, coins, position, list)
        )
    }

    /**
     * The prompt takes the request creator's name from list[position]. A position outside the list
     * throws here, and a missing creator or name appears in the text as null.
     */
    override fun acceptRequest(id: Int, position: Int, list: List<UserPanelDetails>) {
        showCustomTransparentDialog(
            fragment.getString(R.string.accept_message) + " " + list[position].swapsGot?.createdBy?.nm + "?",
            fragment.getString(R.string.swap_request),
            fragment.requireActivity(),
            AcceptRequestCallback(this, id)
        )
    }

    /**
     * Works like acceptRequest, but the callback calls rejectReqApi; position is read only to put
     * the creator's name in the prompt.
     */
    override fun rejectRequest(id: Int, position: Int, list: List<UserPanelDetails>) {
        showCustomTransparentDialog(
            fragment.getString(R.string.reject_message)
                    + " " + list[position].swapsGot?.createdBy?.nm + "?",
            fragment.getString(R.string.swap_request),
            fragment.requireActivity(),
            RejectRequestCallback(this, id)
        )
    }

    /**
     * The intent is built from the application context, and the slide animation is applied only
     * while the fragment still has an activity.
     */
    override fun createAlbum() {
        fragment.startActivity(Intent(StickersApplication.mApplication, CreateAlbumActivity::class.java))
        fragment.lifecycleActivity?.overridePendingTransition(
            R.anim.slide_up,
            R.anim.slide_down
        )
    }

    override fun swapDetailView(swap: Swap) {
        // Nothing to do while the lateinit listener has not been set yet
        val listener = try {
            this.fragment.swapSelectionListener
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // Any exception thrown by the selection handler itself is swallowed and reported only
        // through debugToast.
        try {
            listener.onSwapSelected(swap)
        } catch (e: Exception) {
            debugToast("Unable to initialize SwapCardsHomeAdapter because swapSelectionListener is uninitialized")
        }
    }

    /**
     * The activity is started for a result with REQUEST_CODE_SHOULD_I_REFRESH, so the hosting
     * activity, not this fragment, gets the reply; with no activity attached nothing starts.
     */
    override fun subscribedAlbums() {
        var mIntent = Intent(fragment.requireContext(), RecommendedAlbumActivity::class.java)
        fragment.lifecycleActivity?.startActivityForResult(
            mIntent,
            AppConstants.REQUEST_CODE_SHOULD_I_REFRESH
        )
    }

    /**
     * A null friendGroupDetails still shows the dialog, with null in the prompt, but accepting it
     * then sends nothing.
     */
    override fun acceptFriendRequest(
        friendGroupDetails: FriendGroupDetails?,
        position: Int,
        list: List<UserPanelDetails>
    ) {
        showCustomTransparentDialog(
            fragment.getString(R.string.accept_message_group)
                    + " " + friendGroupDetails?.user_name + "?",
            fragment.getString(R.string.friend_request),
            fragment.requireActivity(),
            AcceptFriendRequestCallback(this, friendGroupDetails)

        )
    }

    /**
     * Mirrors acceptFriendRequest, except that a confirmed dialog sends the action REJECTED
     * instead of ACCEPT.
     */
    override fun rejecetFriendRequest(
        friendGroupDetails: FriendGroupDetails?,
        position: Int,
        list: List<UserPanelDetails>
    ) {
        showCustomTransparentDialog(
            fragment.getString(R.string.reject_message_request)
                    + " " + friendGroupDetails?.user_name + "?",
            fragment.getString(R.string.friend_request), fragment.requireActivity(),
            RejectFriendRequestCallback(this, friendGroupDetails)
        )

    }


}
