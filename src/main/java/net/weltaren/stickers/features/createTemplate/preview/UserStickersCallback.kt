package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.features.createTemplate.preview.model.StickerPreview
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.upshot.PrintSourceType

/**
 * Callback for fetching user's stickers for the album.
 * Registers the success and failure handlers for the request.
 */
internal class UserStickersCallback(
    val activity: AlbumPreviewActivity,
    val id: String?,
    val shouldOpenPurchasePreview: Boolean,
    val preview1: PrintSourceType
) : Function1<ResourceObserver<ArrayList<StickerPreview>>, Unit> {
    
    /**
     * Only registers handlers on the observer; the success and failure paths each end in setting
     * up the album pager.
     */
    override fun invoke(it: ResourceObserver<ArrayList<StickerPreview>>) {
        it.onSuccess(UserStickersSuccessCallback(this))
        it.onFailure(UserStickersFailureCallback(this))
    }
}
