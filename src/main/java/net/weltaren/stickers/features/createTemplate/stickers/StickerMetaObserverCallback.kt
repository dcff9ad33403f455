/*
 * Connects the three states of a sticker-list response to their handlers: loading shows progress,
 * success stores the IDs, and failure shows the error. Each handler reaches the activity through
 * this object.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import net.weltaren.stickers.features.createTemplate.stickers.model.StickerResponse
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class StickerMetaObserverCallback(val activity: AddStickersActivity) : (ResourceObserver<ArrayList<StickerResponse>>) -> Unit {
    override fun invoke(it: ResourceObserver<ArrayList<StickerResponse>>) {
        it.apply {
            onLoading(ShowProgressCallback(this@StickerMetaObserverCallback))
            onSuccess(StickerMetaSuccessCallback(this@StickerMetaObserverCallback))
            onFailure(StickerMetaFailureCallback(this@StickerMetaObserverCallback))
        }
    }
}
