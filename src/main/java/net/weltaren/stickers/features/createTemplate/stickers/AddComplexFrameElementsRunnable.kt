/*
 * Fills the sticker render frame with views for the selected frame's schema elements. It sorts the
 * elements in place by layerOrder, builds a text or image layout for each one whose tap opens the
 * matching editor, and then attaches the activity's shared frameElementsLayout to the render
 * frame.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.widget.FrameLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildImageLayoutForFrame
import net.weltaren.stickers.features.createTemplate.pageHandling.elements.elementBuilder.buildTextLayoutForFrame

class AddComplexFrameElementsRunnable(private val activity: AddStickersActivity) : Runnable {

    override fun run() {
        // Because the list is sorted before any view is added, elements with a higher layerOrder
        // are added later in the container's child order.
        activity.selectedFrame?.schema?.elements?.sortBy { it.layerOrder }

        // If the schema or its element list is null, nothing is built and frameElementsLayout is
        // not attached.
        activity.selectedFrame?.schema?.elements?.let {

            for (element in activity.selectedFrame?.schema?.elements!!) {
                // element type 1 is text, 2 is image
                when (element.type.toInt()) {
                    1 -> {
                        activity.frameElementsLayout.addView(buildTextLayoutForFrame(activity.findViewById(R.id.stickerRenderFrame), activity, element) {
                            activity.openTextProperties(element)
                        })
                    }
                    2 -> {
                        activity.frameElementsLayout.addView(buildImageLayoutForFrame(activity.findViewById(R.id.stickerRenderFrame), activity, element) {
                            activity.openLogosFragment(element)

                        })
                    }
                }
            }
            activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).addView(activity.frameElementsLayout)
        }

    }
}
