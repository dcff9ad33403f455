/*
 * Turns each album-row action from MyAlbumsAdapter into work on the owning MyAlbumListingFragment.
 * Simple actions call a fragment method directly, while others build an Intent with album extras
 * and start another screen. The two "more options" handlers build a bottom sheet whose entries
 * depend on the album's status and flags. A tapped entry is matched back by comparing its name
 * with the same string resources used to build the sheet. The class keeps no state of its own
 * beyond the fragment reference.
 */
package net.weltaren.stickers.features.home.albums

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.features.leaderboard.LeaderBoardActivity
import net.weltaren.stickers.utilities.bottomActionSheet.BottomActionSheetItem
import net.weltaren.stickers.utilities.bottomActionSheet.BottomAlertItemClickListener
import net.weltaren.stickers.utilities.bottomActionSheet.openBottomSheet
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.isAlbumExpired
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.features.base.getLifecycleActivity

/**
 * Every callback goes through requireView, requireActivity or requireContext, so each must run
 * while the fragment is attached or those calls throw.
 */
class MyAlbumSelectionListener(private val fragment: MyAlbumListingFragment) : MyAlbumsAdapter.AlbumSelectionListener {

    override fun onInfoClick(album: MyAlbumData) {
        fragment.showMoreInfoDialog(album)
    }

    override fun onEditClick(album: MyAlbumData) {
        fragment.gotoEditActivity(album)
    }

    /**
     * Swaps the list for the empty-state message; INVISIBLE keeps the RecyclerView's layout space,
     * and nothing in this class makes it visible again.
     */
    override fun onDeleteAllAlbums() {
        val emptyMsg: CustomFontTextview = fragment.requireView().findViewById(R.id.emptyMsgView)
        emptyMsg.visibility = View.VISIBLE
        val recyclerView:RecyclerView = fragment.requireView().findViewById(R.id.myAlbumsRecyclerView)
        recyclerView.visibility = View.INVISIBLE
    }

    override fun onAddMoreSubscribersClick(album: MyAlbumData) {
        val intent = Intent(fragment.requireActivity(), SelectSubscribersActivity::class.java)
        // SelectSubscribersActivity is opened in three ways: with this flag, with
        // "bundle_increase_album_duration", or with no flag at all from the more-options sheet;
        // all three pass the album under "Album".
        intent.putExtra("bundle_addmore_subscribers", true)
        intent.putExtra("Album", album as Serializable?)
        fragment.startActivity(intent)
    }

    override fun onSwipedMoreOptionClick(album: MyAlbumData) {

        // Two entries are always present. Download is added only when the album is published or
        // past its end date, and both PDF flags are 1. For example, an expired album in review
        // with both flags at 1 gives three entries, while a published album with
        // canPDFDownloadUsers 0 gives two.
        val items: ArrayList<BottomActionSheetItem> = ArrayList()
        items.add(BottomActionSheetItem(0, fragment.getString(R.string.increase_album_duration)))
        items.add(BottomActionSheetItem(0, fragment.getString(R.string.leaderboard)))

        if (album.albumStatus() == AlbumStatus.PUBLISHED || (isAlbumExpired(album.endDate))) {
            if (album.canPDFDownload == 1 && album.canPDFDownloadUsers == 1) {
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.download_album)))
            }
        }

        openBottomSheet(fragment.requireActivity() as AppCompatActivity, items, object : BottomAlertItemClickListener {
            override fun onAlertItemClick(item: BottomActionSheetItem) {
                // Entries are matched by their visible text, so two entries sharing one label
                // would both run the first matching branch.
                if (item.name
                        .equals(fragment.getString(R.string.increase_album_duration))
                ) {
                    val intent = Intent(fragment.requireActivity(), SelectSubscribersActivity::class.java)
                    intent.putExtra("bundle_increase_album_duration", true)
                    intent.putExtra("Album", album as Serializable?)
                    fragment.startActivity(intent)
                } else if (item.name.equals(fragment.getString(R.string.leaderboard))) {
                    val intent = Intent(fragment.requireContext(), LeaderBoardActivity::class.java)
                    intent.putExtra("album_id", album.id as Serializable?)
                    fragment.startActivity(intent)
                } else if(item.name.equals(fragment.getString(R.string.download_album))){
                    val mActivity=fragment.requireActivity()
                    // Connectivity is checked at tap time; storage permission and the download
                    // itself are left to the fragment.
                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        fragment.grantPermissionForStorageAndProceed(album)
                    }
                    else {
                        showAlert(mActivity, mActivity.getString(R.string.connect_lost_message), mActivity.getString(R.string.ok_title), mActivity.getString(R.string.connection_lost), null, null)
                    }
                }
            }
        })
    }
    override fun onDeleteClick(album: MyAlbumData) {
        fragment.deleteAlbum(album)
        }

    override fun onInviteClick(album: MyAlbumData) {
        fragment.invite(album)
    }

    override fun onAlbumSelected(album: MyAlbumData) {
        LogUtil.verbos(fragment.TAG, " album selected")
        // Draft, in-review and published albums all open the same preview in EDIT mode. Rejected
        // albums open page handling with no preview type, and any other status does nothing.
        // Results come back to the fragment under RESULT_CODE_MY_ALBUM.
        when (album.albumStatus()) {
            AlbumStatus.INDRAFT -> {
                val intent = Intent(fragment.getLifecycleActivity(), AlbumPreviewActivity::class.java)
                intent.putExtra("album_preview_type", AlbumPreviewType.EDIT as Serializable?)
                // The raw status is sent along with the id, even though the branch itself was
                // chosen from the derived albumStatus().
                intent.putExtra("album_status", album.status)
                intent.putExtra("album_id", album.id as Serializable?)
                fragment.startActivityForResult(intent, AppConstants.RESULT_CODE_MY_ALBUM)
            }

            AlbumStatus.INREVIEW -> {
                val intent = Intent(fragment.getLifecycleActivity(), AlbumPreviewActivity::class.java)
                intent.putExtra("album_preview_type", AlbumPreviewType.EDIT as Serializable?)
                intent.putExtra("album_status", album.status)
                intent.putExtra("album_id", album.id as Serializable?)
                fragment.startActivityForResult(intent, AppConstants.RESULT_CODE_MY_ALBUM)
            }

            AlbumStatus.PUBLISHED -> {
                val intent = Intent(fragment.getLifecycleActivity(), AlbumPreviewActivity::class.java)
                intent.putExtra("album_preview_type", AlbumPreviewType.EDIT as Serializable?)
                intent.putExtra("album_status", album.status)
                intent.putExtra("album_id", album.id as Serializable?)
                fragment.startActivityForResult(intent, AppConstants.RESULT_CODE_MY_ALBUM)
            }

            AlbumStatus.REJECTED -> {
                // Rejected albums skip the preview and go straight to page handling, the same
                // screen the "resolve" sheet entry opens.
                val intent = Intent(fragment.getLifecycleActivity(), PageHandlingActivity::class.java)
                intent.putExtra("album_status", album.status)
                intent.putExtra("album_id", album.id as Serializable?)
                fragment.startActivityForResult(intent, AppConstants.RESULT_CODE_MY_ALBUM)
            }
         else -> {}
        }
    }

    override fun onMoreOptionsClick(album: MyAlbumData) {
        // More info is always the first entry. Draft adds delete and edit, and published adds
        // invite and add details. Rejected adds delete and resolve. In review adds nothing, so
        // that sheet offers only more info.
        val items: ArrayList<BottomActionSheetItem> = ArrayList()
        items.add(BottomActionSheetItem(0, fragment.getString(R.string.more_info)))

        when (album.albumStatus()) {
            AlbumStatus.INDRAFT -> {
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.delete)))
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.edit)))
            }
            AlbumStatus.INREVIEW -> {

            }
            AlbumStatus.PUBLISHED -> {
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.invite_title)))
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.add_more_album_details)))
            }
            AlbumStatus.REJECTED -> {
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.delete)))
                items.add(BottomActionSheetItem(0, fragment.getString(R.string.right_navigationbar_button_resolve)))
            }
       else ->{}

        }

        openBottomSheet(fragment.requireActivity() as AppCompatActivity, items, object : BottomAlertItemClickListener {
            override fun onAlertItemClick(item: BottomActionSheetItem) {
                // The delete label is shared by the draft and rejected sheets, so one branch
                // serves both, and either ends in fragment.deleteAlbum.
                if (item.name.equals(fragment.getString(R.string.invite_title))) {
                    fragment.invite(album)
                } else if (item.name.equals(fragment.getString(R.string.edit))) {
                    fragment.gotoEditActivity(album)
                } else if (item.name
                        .equals(fragment.getString(R.string.right_navigationbar_button_resolve))
                ) {
                    // Unlike the rejected case in onAlbumSelected, this uses startActivity, so the
                    // fragment gets no RESULT_CODE_MY_ALBUM result from this path.
                    val intent = Intent(fragment.requireActivity(), PageHandlingActivity::class.java)
                    intent.putExtra("album_status", album.status)
                    intent.putExtra("album_id", album.id as Serializable?)
                    fragment.startActivity(intent)
                } else if (item.name.equals(fragment.getString(R.string.delete))) {
                    fragment.deleteAlbum(album)
                } else if (item.name.equals(fragment.getString(R.string.add_more_album_details))) {
                    // With no mode flag, SelectSubscribersActivity receives only the album, which
                    // sets this launch apart from the add-more and increase-duration launches.
                    val intent = Intent(fragment.requireActivity(), SelectSubscribersActivity::class.java)
                    intent.putExtra("Album", album as Serializable?)
                    fragment.startActivity(intent)
                } else if (item.name.equals(fragment.getString(R.string.more_info))) {
                    fragment.showMoreInfoDialog(album)
                }
            }

        })
    }

}
