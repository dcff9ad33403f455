/*
 * Handles a failed share-link request. It always dismisses the progress dialog first, then shows
 * an alert only when a message is given; the throwable is ignored.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class FetchAlbumShareLinkFailure(private val observer: FetchAlbumShareLinkObserver) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, throwable: Throwable?) {
        observer.fragment.progressDialogHelper.dismissProgressDialog()
        message?.let { showAlert(observer.fragment.requireActivity(), message, observer.fragment.getString(R.string.ok_title)) }
    }
}
