/*
 * Connects the loading, success and failure states of a ResourceObserver<Unit> to three handlers.
 * Each handler receives this object, so it can reach the activity, the shared packName reference
 * and the isRejectedSave flag.
 */
package net.weltaren.stickers.features.stickerPacket

import kotlin.jvm.internal.Ref
import net.weltaren.stickers.utilities.extensions.ResourceObserver

class AddStickerPacketObserver(
    val activity: AddStickerPacketActivity,
    val packName: Ref.ObjectRef<String>,
    val isRejectedSave: Boolean
) : (ResourceObserver<Unit>) -> Unit {
    override fun invoke(observer: ResourceObserver<Unit>) {
        observer.onLoading(ReviewStickerPacketLoading(this))

        observer.onSuccess(ReviewStickerPacketSuccess(this))

        observer.onFailure(AddStickerPacketFailureHandler(this))
    }
}
