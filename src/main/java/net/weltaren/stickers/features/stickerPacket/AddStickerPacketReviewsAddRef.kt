/*
 * Gives outside code access to the activity's stickerPackReviews. The setter stores the given list
 * object itself rather than a copy, and the getter may return null.
 */
package net.weltaren.stickers.features.stickerPacket

import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem

class AddStickerPacketReviewsAddRef(private val activity: AddStickerPacketActivity) {
    fun setStickerPackReviews(value: ArrayList<ReviewItem>) {
        activity.stickerPackReviews = value
    }

    fun getStickerPackReviews(): ArrayList<ReviewItem>? = activity.stickerPackReviews
}
