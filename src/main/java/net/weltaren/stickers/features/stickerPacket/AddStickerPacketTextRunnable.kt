/*
 * Builds a text layout for the element and inserts it at index 1 of the activity's frameLayout,
 * above the child at index 0. addView with index 1 needs at least one child already present. A tap
 * opens this element's text properties, and the comment callback shows the comment.
 */
package net.weltaren.stickers.features.stickerPacket

import android.widget.FrameLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildStickerPackTextLayout
import net.weltaren.stickers.utilities.network.templateDetails.Element

class AddStickerPacketTextRunnable(
    private val activity: AddStickerPacketActivity,
    private val element: Element
) : Runnable {
    override fun run() {
        activity.findViewById<FrameLayout>(R.id.frameLayout).addView(
            buildStickerPackTextLayout(
                element,
                activity,
                activity.findViewById<FrameLayout>(R.id.frameLayout),
                { activity.openTextProperties(element) }
            ) { commentedElement ->
                activity.showComment(commentedElement)
            }, 1
        )
    }
}
