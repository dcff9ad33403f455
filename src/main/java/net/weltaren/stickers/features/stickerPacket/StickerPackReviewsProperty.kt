/*
 * Wraps the activity's stickerPackReviews as a Kotlin bound mutable property reference. Its get
 * and set read and write that field on the receiver activity.
 */
package net.weltaren.stickers.features.stickerPacket

import kotlin.jvm.internal.MutablePropertyReference0Impl
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem

// Property reference to AddStickerPacketActivity.stickerPackReviews
class StickerPackReviewsProperty(activity: AddStickerPacketActivity) : MutablePropertyReference0Impl(activity, AddStickerPacketActivity::class.java, "stickerPackReviews", "getStickerPackReviews()Ljava/util/ArrayList;", 0) {
    override fun get(): Any? {
        return (receiver as AddStickerPacketActivity).stickerPackReviews
    }

    /**
     * A value that is not an ArrayList fails the cast with a ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as AddStickerPacketActivity).stickerPackReviews = value as ArrayList<ReviewItem>
    }

}
