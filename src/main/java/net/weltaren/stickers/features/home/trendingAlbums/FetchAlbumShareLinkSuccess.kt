/*
 * Handles a successful share-link request by dismissing the progress dialog and then branching on
 * the returned link.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class FetchAlbumShareLinkSuccess(private val observer: FetchAlbumShareLinkObserver) : (String?, String?) -> Unit {
    override fun invoke(result: String?, message: String?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        // A null result does nothing more. An empty string shows the message as an alert, and any
        // other string is shared along with the cover image and the album.
        result?.let {
            if (result.isEmpty()) {
                showAlert(observer.fragment.requireActivity(), message.toString(), observer.fragment.getString(
                        R.string.ok_title))
            } else {
                observer.fragment.shareAlbumLink(result, observer.albumCoverImage, observer.trendingAlbum)
            }
        }
    }
}
