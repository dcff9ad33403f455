/*
 * Reads and replaces the activity's stickerPackReviews list. Setting shares the caller's list
 * object with the activity, and reading may give null.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem

class AddStickerPacketReviewsNavigateRef(private val activity: AddStickerPacketActivity) {
    fun setStickerPackReviews(value: ArrayList<ReviewItem>) {
        activity.stickerPackReviews = value
    }

    fun getStickerPackReviews(): ArrayList<ReviewItem>? = activity.stickerPackReviews
}
