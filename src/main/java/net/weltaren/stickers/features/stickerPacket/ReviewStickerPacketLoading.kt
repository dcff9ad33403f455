package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.R

// Shows the progress dialog while the sticker packet is being updated
class ReviewStickerPacketLoading(private val observer: AddStickerPacketObserver) : (() -> Unit) {
    override fun invoke() {
        // The dialog is tied to the observer's activity, and that activity's helper later
        // dismisses it.
        observer.activity.progressDialogHelper.showProgressDialog(observer.activity, observer.activity.getString(R.string.please_wait))
    }
}
