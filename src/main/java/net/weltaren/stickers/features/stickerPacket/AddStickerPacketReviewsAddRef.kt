package net.weltaren.stickers.features.stickerPacket

class AddStickerPacketReviewsAddRef(private val activity: AddStickerPacketActivity) {
    /**
     * All three Ref classes read and write the same activity field, so a set through any one is
     * seen by the others.
     */
    fun setStickerPackReviews(value: ArrayList<Any>?) {
        activity.stickerPackReviews = value
    }

    fun getStickerPackReviews(): ArrayList<Any>? = activity.stickerPackReviews
}
