package net.weltaren.stickers.features.stickerPacket

class AddStickerPacketReviewsPagerRef(private val activity: AddStickerPacketActivity) {
    /**
     * Shares the activity's review list; null clears it for every holder.
     */
    fun setStickerPackReviews(value: ArrayList<Any>?) {
        activity.stickerPackReviews = value
    }

    fun getStickerPackReviews(): ArrayList<Any>? = activity.stickerPackReviews
}
