/*
 * Runs when an existing sticker packet has been updated. It closes the progress dialog, posts a
 * create-packet event marked as not new, and moves to album details only when no reviews are
 * pending.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.utilities.upshot.UpshotIsNew
import net.weltaren.stickers.utilities.upshot.postCreateStickerPacketEvent

// Handles a successful update of an existing sticker packet
class ReviewStickerPacketSuccess(private val observer: AddStickerPacketObserver) : Function2<Unit?, String?, Unit> {
    override fun invoke(p1: Unit?, p2: String?) {
        observer.activity.progressDialogHelper.dismissProgressDialog()
        postCreateStickerPacketEvent(
                albumName = observer.activity.album?.name!!,
                albumState = observer.activity.album?.status!!,
                albumId = observer.activity.album?.id!!,
                stickerPackName = observer.packName.element as String,
                isNew = UpshotIsNew.No
        )
        // A null or empty review list means nothing remains to review, so navigation happens;
        // otherwise the activity stays open.
        if (observer.activity.stickerPackReviews.isNullOrEmpty()){
            observer.activity.navigateToAlbumDetailsActivity()
        }
    }
}
