/*
 * Registers the album-detail handlers on a ResourceObserver. These are a loading action, a success
 * callback given the activity, the purchase-preview flag, the id and the print source, and an
 * error callback, all bound to the same AlbumPreviewActivity.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.upshot.PrintSourceType

class AlbumDetailsObserver(
    val activity: AlbumPreviewActivity,
    val id: String?,
    val shouldOpenPurchasePreview: Boolean,
    val preview: PrintSourceType
) : (ResourceObserver<Album>) -> Unit {
    override fun invoke(observer: ResourceObserver<Album>) {
        observer.onLoading(ShowLoadingDialogAction(activity))
        observer.onSuccess(AlbumDetailsCallback(activity, shouldOpenPurchasePreview, id, preview))
        observer.onFailure(AlbumDetailsErrorCallback(activity))
    }

}
