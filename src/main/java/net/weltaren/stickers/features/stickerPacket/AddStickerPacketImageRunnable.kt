/*
 * Builds an image view for the element and inserts it at index 0 of the activity's frameLayout, so
 * it is drawn beneath the children after it. A tap with a non-null argument opens the image
 * options, and a non-null commented element opens that element's comment.
 */
package net.weltaren.stickers.features.stickerPacket

import android.widget.FrameLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildImageForStickerPacket
import net.weltaren.stickers.utilities.network.templateDetails.Element

class AddStickerPacketImageRunnable(
    private val activity: AddStickerPacketActivity,
    private val element: Element
) : Runnable {
    override fun run() {
        activity.findViewById<FrameLayout>(R.id.frameLayout).addView(
            buildImageForStickerPacket(
                element,
                activity,
                activity.findViewById<FrameLayout>(R.id.frameLayout),
                { it?.let { activity.launchImageOptions() } }
            ) {
                it?.let { commentedElement -> activity.showComment(commentedElement) }
            }, 0
        )
    }
}
