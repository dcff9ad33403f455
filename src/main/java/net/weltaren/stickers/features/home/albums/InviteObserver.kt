/*
 * Drives the share-album flow from a ResourceObserver that carries a share link. Loading shows a
 * progress dialog, and both success and failure dismiss it. A non-empty link opens the system
 * share chooser with plain text and records an invite event for this album. An empty link shows
 * the accompanying message instead. The fragment supplies the dialog helper, context and strings,
 * so requireContext and requireActivity need it to be attached when these callbacks run.
 */
package net.weltaren.stickers.features.home.albums

import androidx.core.app.ShareCompat
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.inviteEvent
import net.weltaren.stickers.features.base.lifecycleActivity

internal class InviteObserver(
    private val fragment: MyAlbumListingFragment,
    private val album: MyAlbumData
) : (ResourceObserver<String?>) -> Unit {

    override fun invoke(receiver: ResourceObserver<String?>) {
        receiver.onLoading {
            fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
        }
        receiver.onSuccess { data, message ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // A null link only dismisses the dialog, with no alert or share.
            data?.let { url ->
                if (url.isEmpty()) {
                    fragment.requireActivity().showAlert(
                        message.toString(),
                        fragment.getString(R.string.ok_title)
                    )
                } else {
                    // When lifecycleActivity is null the chooser is skipped, but the invite event
                    // below is still recorded.
                    fragment.lifecycleActivity?.let {
                        ShareCompat.IntentBuilder.from(it)
                            .setType("text/plain")
                            .setChooserTitle(fragment.getString(R.string.share_album))
                            .setSubject(fragment.getString(R.string.app_name))
                            .setText(url)
                            .startChooser()
                    }
                    // The album's name and id must be non-null here, or !! throws.
                    inviteEvent(album.name!!, album.id!!)
                }
            }
        }

        receiver.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            message?.let { fragment.requireActivity().showAlert(it, fragment.getString(R.string.ok_title)) }
        }
    }
}
