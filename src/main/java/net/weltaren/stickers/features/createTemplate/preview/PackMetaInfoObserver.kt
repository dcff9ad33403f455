/*
 * Binds loading, success and failure handlers for the pack meta info request. The two extra fields
 * carry caller choices to the success handler: whether to open the purchase overview and which
 * source type to pass on.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.preview.model.PreviewPackData
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.upshot.PrintSourceType

internal class PackMetaInfoObserver(
    val activity: AlbumPreviewActivity,
    val shouldOpenPurchasePreview: Boolean,
    val sourceType: PrintSourceType
) : (ResourceObserver<PreviewPackData>)->Unit{

    override fun invoke(observer: ResourceObserver<PreviewPackData>) {
        observer.onLoading(PackMetaInfoLoading(this))
        observer.onSuccess(PackMetaInfoSuccess(this))
        observer.onFailure(PackMetaInfoFailure(this))
    }

}
