package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.preview.model.RemainingGluedCountResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.network.templateDetails.StickerImage

/**
 * Callback for the sticker glue API call
 * Handles success and failure cases for glueing stickers to an album
 */
internal class GlueStickerCallback(
    val activity: AlbumPreviewActivity,
    val stickerImage: StickerImage
) : Function1<ResourceObserver<RemainingGluedCountResponse>, Unit> {
    
    /**
     * Both handlers share this instance so they act on the same sticker image and activity.
     */
    override fun invoke(it: ResourceObserver<RemainingGluedCountResponse>) {
        it.onSuccess(GlueStickerSuccessCallback(this))
        it.onFailure(GlueStickerFailureCallback(this))
    }
}
