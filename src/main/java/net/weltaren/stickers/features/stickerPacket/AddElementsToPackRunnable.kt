/*
 * Builds the sticker pack preview inside the activity's frameLayout from the loaded template.
 * Element 0 becomes the image view at child index 0, element 1 becomes the text layout at child
 * index 1, and two line views are placed near the top and bottom edges. Line placement runs in a
 * posted block so that the frame's height is known. The top line is kept on the activity because
 * its measured height is later used to crop the thumbnail.
 */
package net.weltaren.stickers.features.stickerPacket

import android.widget.FrameLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildImageForStickerPacket
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildStickerPackTextLayout
import net.weltaren.stickers.utilities.extensions.getColor

// Adds the template's image and text elements plus the top and bottom lines to the pack layout
class AddElementsToPackRunnable(private val activity: AddStickerPacketActivity) : Runnable {
    override fun run() {
        val response = activity.stickerPackTemplatesResponse

        response?.elements?.let {
            // Indexes 0 and 1 are read directly, so the elements list needs at least two entries;
            // null entries are skipped.
            val imgElement = it[0]

            imgElement?.let {
                activity.findViewById<FrameLayout>(R.id.frameLayout).addView(buildImageForStickerPacket(it, activity, activity.findViewById(R.id.frameLayout),
                        { element -> if (element != null) activity.launchImageOptions() },
                        { element ->
                            if (element != null)
                                activity.showComment(element)
                        })
                        , 0)
            }

            val textElement = it[1]

            textElement?.let {
                // Posted, so the text layout is added on a later pass, after the image view is
                // already in the frame.
                activity.findViewById<FrameLayout>(R.id.frameLayout).post({
                    activity.findViewById<FrameLayout>(R.id.frameLayout).addView(buildStickerPackTextLayout(it, activity, activity.findViewById(R.id.frameLayout),
                            { activity.openTextProperties(activity.stickerPackTemplatesResponse?.elements?.get(1)!!) },
                            { commentedElement -> activity.showComment(commentedElement) }), 1)

                })
            }

            var stripColor = activity.stickerPacketData.stripColor

            // With no saved strip color, the strips get R.color.zombie, read through the frame's
            // getColor extension.
            if (stripColor == null) {
                val defaultColor = activity.findViewById<FrameLayout>(R.id.frameLayout).getColor(R.color.zombie)
                activity.applyColorToStrips(defaultColor)
            }

        }

        //TopLine
        activity.findViewById<FrameLayout>(R.id.frameLayout).post {

            activity.topLineView = activity.getLineView()

            activity.findViewById<FrameLayout>(R.id.frameLayout).addView(activity.topLineView)

            with(activity.topLineView) {
                // Posted because the frame's height is zero before layout. With a 1000 px frame,
                // the top line sits at y 80 and the bottom line at y 920.
                y = (activity.findViewById<FrameLayout>(R.id.frameLayout).height * 0.08).toFloat()
                x = 0f
            }

            //BottomLine

            val bottomLineView = activity.getLineView()

            activity.findViewById<FrameLayout>(R.id.frameLayout).addView(bottomLineView)

            with(bottomLineView) {
                y = (activity.findViewById<FrameLayout>(R.id.frameLayout).height * 0.92).toFloat()
                x = 0f
            }
        }
    }
}
