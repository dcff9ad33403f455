/*
 * Handles the states of a request for an album's share link. A progress dialog is shown while the
 * request loads and is dismissed on success or failure. A non-empty link is handed to the fragment
 * with the album and its cover image file for sharing, while an empty link or a failure message is
 * shown in an alert instead.
 */
package net.weltaren.stickers.features.home.albums

import java.io.File

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

class AlbumShareLinkObserver(
    private val fragment: MyAlbumListingFragment,
    private val album: MyAlbumData,
    private val albumCoverImage: File
) : (ResourceObserver<String>) -> Unit {
    override fun invoke(result: ResourceObserver<String>) {
        result.onLoading {
            fragment.progressDialogHelper.showProgressDialog(
                fragment.requireActivity(),
                fragment.getString(R.string.please_wait)
            )
        }
        result.onSuccess { url: String?, errorMessage: String? ->
            fragment.progressDialogHelper.dismissProgressDialog()
            // A null link ends here, with the dialog dismissed and nothing else shown.
            url?.let {
                if (it.isEmpty()) {
                    fragment.requireActivity()
                        .showAlert(errorMessage.toString(), fragment.getString(R.string.ok_title))
                } else {
                    fragment.shareAlbumLink(album, it, albumCoverImage)
                }
            }
        }
        result.onFailure { message: String?, throwable: Throwable? ->
            fragment.progressDialogHelper.dismissProgressDialog()
            message?.let {
                fragment.requireActivity()
                    .showAlert(it, fragment.getString(R.string.ok_title))
            }
        }
    }
}
