/*
 * Wires a ResourceObserver for the album share-link request. Loading goes to
 * FetchAlbumShareLinkLoading, and both success and failure dismiss the progress dialog. A
 * non-empty link is shared together with the cover image file given to the constructor. An empty
 * link, or a failure that has a message, shows an alert instead.
 */
package net.weltaren.stickers.features.createTemplate.preview

import java.io.File
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.showAlert

internal class ShareLinkObserverCallback(
        private val activity: AlbumPreviewActivity,
        private val albumCoverImage: File
) : (ResourceObserver<String>) -> Unit {
    override fun invoke(
            resourceObserver: ResourceObserver<String>
    ) {
        resourceObserver.onLoading(FetchAlbumShareLinkLoading(activity))
        resourceObserver.onSuccess(fun(data: String?, message: String?) {
            activity.progressDialogHelper.dismissProgressDialog()
            if (data != null) {
                // An empty link shows the accompanying message as an alert; a null link does
                // nothing beyond dismissing the dialog.
                if (data.isEmpty()) {
                    val okTitle = this.activity.getString(R.string.ok_title)
                    showAlert(this.activity, message.toString(), okTitle)
                } else {
                    this.activity.shareAlbumLink(data, this.albumCoverImage)
                }
            }
        })
        resourceObserver.onFailure(
                fun(message: String?, _error: Throwable?) {
                    this.activity.progressDialogHelper.dismissProgressDialog()
                    if (message != null) {
                        val okTitle: String = this.activity.getString(R.string.ok_title)
                        showAlert(this.activity, message, okTitle)
                    }
                }
        )
    }
}
