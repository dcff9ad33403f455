/*
 * Turns user actions on a subscribed-album row into fragment calls, new screens and bottom action
 * sheets. Each callback receives the tapped MySubscription and either routes it to the listing
 * fragment (unsubscribe, showMoreInfo, storage-permission share or download) or opens another
 * screen. The sheets are lists of BottomActionSheetItem whose only distinguishing data is the
 * localized label. The click listener finds the chosen option by comparing that label with the
 * same string resources, so labels and comparisons must stay in step. What a row tap does depends
 * on the fragment's listingType.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.activities.SwapCreationActivity
import net.weltaren.stickers.features.home.swap.fragments.StickersINeedFragment
import net.weltaren.stickers.features.leaderboard.LeaderBoardActivity
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.isAlbumB2C
import net.weltaren.stickers.utilities.extensions.isAlbumCompleted
import net.weltaren.stickers.utilities.extensions.isAlbumExpired
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.features.base.getLifecycleActivity

class AlbumSelectionListener(private val listingFragment: MySubscriptionListingFragment) :
    MySubscriptionsAdapter.SubscriptionSelectionListener {

    override fun onUnsubscribeClick(mySubscription: MySubscription) {
        listingFragment.unsubscribe(mySubscription)
    }

    override fun onInfoClick(mySubscription: MySubscription) {
        listingFragment.showMoreInfo(mySubscription)
    }

    /**
     * Always offers the same two items, More info then Unsubscribe; neither position nor the
     * album's state changes the options.
     */
    override fun onMoreOptionsClick(mySubscription: MySubscription, position: Int) {
        val unsubscribe = listingFragment.getString(R.string.albums_unsubscribe_title)
        val bottomAlertItemsList = ArrayList<BottomActionSheetItem>()
        // Every item gets 0 as its first argument, so only the label tells items apart when a
        // click comes back.
        bottomAlertItemsList.add(
            BottomActionSheetItem(
                0,
                listingFragment.getString(R.string.more_info)
            )
        )
        bottomAlertItemsList.add(BottomActionSheetItem(0, unsubscribe))

        openBottomSheet(listingFragment.requireActivity() as AppCompatActivity,
            bottomAlertItemsList,
            object : BottomAlertItemClickListener {
                override fun onAlertItemClick(item: BottomActionSheetItem) {
                    val selectedOptionName = item.name
                    // Matching is by text, so if two options shared a label, the first branch that
                    // compares equal would win.
                    if (selectedOptionName == listingFragment.getString(R.string.more_info)) {
                        listingFragment.showMoreInfo(mySubscription)
                    } else if (selectedOptionName == listingFragment.getString(R.string.albums_unsubscribe_title)) {
                        listingFragment.unsubscribe(mySubscription)
                    }
                }
            })
    }

    /**
     * In SUBSCRIBE mode a tap opens the album preview; in any other mode the album is handed to
     * the swap flow, and the sticker-selection screen replaces the current one.
     */
    override fun onSubscriptionSelected(mySubscription: MySubscription) {
        when (listingFragment.listingType) {
            SubscriptionAlbumsListingType.SUBSCRIBE -> {
                val intent =
                    Intent(listingFragment.getLifecycleActivity(), AlbumPreviewActivity::class.java)
                intent.putExtra("album_preview_type", AlbumPreviewType.SUBSCRIBED)
                intent.putExtra("album_id", mySubscription.id)
                // Started for a result, so the return arrives tagged with
                // RESULT_CODE_MY_SUBSCRIPTIONS as the request code.
                listingFragment.startActivityForResult(intent, AppConstants.RESULT_CODE_MY_SUBSCRIPTIONS)
            }
            else -> {
                // postValue delivers on the main thread later, not immediately. Observers of
                // albumId, albumName and isProjectAlbum may therefore see the new values only
                // after the fragment replacement below has been requested.
                listingFragment.swapCreationViewModel.albumId.postValue(mySubscription.id)
                listingFragment.swapCreationViewModel.albumName.postValue(mySubscription.name)
                listingFragment.swapCreationViewModel.isProjectAlbum
                    .postValue(mySubscription.isProjectAlbum)

                val fragment = StickersINeedFragment()
                val bundle = Bundle()
                // A null id leaves album_id out of the arguments entirely instead of writing any
                // value.
                mySubscription.id?.let {
                    bundle.putInt("album_id", it)
                }
                bundle.putSerializable(
                    "sticker_selection_type",
                    StickerSelectionType.I_NEED
                )
                // Arguments are attached before the fragment goes to replaceFragment. The cast
                // there requires SwapCreationActivity as the host and throws ClassCastException in
                // any other activity.
                fragment.arguments = bundle
                (listingFragment.requireActivity() as SwapCreationActivity).replaceFragment(
                    fragment
                )
            }

        }
    }

    /**
     * Builds the sheet for a swiped row, and its items depend on the album. More info always comes
     * first, Share appears only for B2C albums, Download album appears only when the checks below
     * pass, and Unsubscribe always comes last. Example: an expired B2C album with both PDF flags
     * equal to 1 shows four items.
     */
    override fun onSwipedMoreOptionClick(mySubscription: MySubscription, position: Int) {
        val bottomAlertItemsList = ArrayList<BottomActionSheetItem>()
        bottomAlertItemsList.add(
            BottomActionSheetItem(
                0,
                listingFragment.getString(R.string.more_info)
            )
        )

        val unsubscribe =
            listingFragment.getString(R.string.albums_unsubscribe_title)

        // is_project_album must be non-null here, or the !! throws NullPointerException before any
        // sheet opens.
        val isProjectAlbum = mySubscription.is_project_album!!

        if (isAlbumB2C(isProjectAlbum)) {
            bottomAlertItemsList.add(
                BottomActionSheetItem(
                    0,
                    listingFragment.getString(R.string.share)
                )
            )
        }

        // Download is offered only for expired or completed albums that allow PDF export
        val isAlbumExpired = isAlbumExpired(mySubscription.endDate)
        // stickersCount and gluedCount must both be non-null. They are evaluated even when the
        // album has already expired, so a null count throws either way.
        val isAlbumCompleted = isAlbumCompleted(mySubscription.stickersCount!!, mySubscription.gluedCount!!)
        if (isAlbumExpired || isAlbumCompleted) {
            // Each flag must equal exactly 1; a 0 or any other number on either one hides the
            // Download option.
            if (mySubscription.canPDFDownload == 1 && mySubscription.canPDFDownloadUsers == 1) {
                bottomAlertItemsList.add(
                    BottomActionSheetItem(
                        0,
                        listingFragment.getString(R.string.download_album)
                    )
                )
            }
        }
        bottomAlertItemsList.add(BottomActionSheetItem(0, unsubscribe))

        openBottomSheet(listingFragment.requireActivity() as AppCompatActivity,
            bottomAlertItemsList,
            object : BottomAlertItemClickListener {
                override fun onAlertItemClick(item: BottomActionSheetItem) {
                    val selectedOptionName = item.name

                    // Each branch fetches the resource string again and compares it with the label
                    // the item was built with above.
                    if (selectedOptionName == listingFragment.getString(R.string.more_info)) {
                        listingFragment.showMoreInfo(mySubscription)
                    } else if (selectedOptionName == listingFragment.getString(R.string.share)) {
                        val activity = listingFragment.requireActivity()
                        // Connectivity is checked at click time, not when the sheet opens, so a
                        // connection lost in between still produces the alert.
                        if (isNetworkAvailable(StickersApplication.mApplication)) {
                            listingFragment.grantPermissionForStorageAndProceed(mySubscription)
                        } else {
                            showAlert(activity,
                                activity.getString(R.string.connect_lost_message),
                                activity.getString(R.string.ok_title),
                                activity.getString(R.string.connection_lost),
                                null, null
                            )
                        }
                    } else if (selectedOptionName == listingFragment.getString(R.string.download_album)) {
                        val activity = listingFragment.requireActivity()
                        if (isNetworkAvailable(StickersApplication.mApplication)) {
                            // Share passes only the subscription, while download adds false as a
                            // second argument; that argument is the only difference between the
                            // two calls here.
                            listingFragment.grantPermissionForStorageAndProceed(
                                mySubscription, false
                            )
                        } else {
                            showAlert(activity,
                                activity.getString(R.string.connect_lost_message),
                                activity.getString(R.string.ok_title),
                                activity.getString(R.string.connection_lost),
                                null, null
                            )
                        }
                    } else if (selectedOptionName == listingFragment.getString(R.string.albums_unsubscribe_title)) {
                        listingFragment.unsubscribe(mySubscription)
                    }
                }
            })
    }

    /**
     * Starts the leaderboard as a plain activity with no result expected, passing only the album
     * id.
     */
    override fun onLeaderBoardClick(item: MySubscription) {
        val intent = Intent(listingFragment.requireContext(), LeaderBoardActivity::class.java)
        intent.putExtra("album_id", item.id)
        listingFragment.startActivity(intent)
    }

}
