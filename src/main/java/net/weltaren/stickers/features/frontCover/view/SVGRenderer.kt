package net.weltaren.stickers.features.frontCover.view

import android.app.Activity
import android.widget.ImageView
import net.weltaren.stickers.utilities.helper.loadSvg

class SVGRenderer(override var svgPath: String?) : SVGImagePathFetcher {

    /**
     * This is the implementation of load image using image view
     *
     * @param activity
     * @return ImageView
     */
    fun loadImage(activity: Activity): ImageView{
        // Each call creates a new ImageView and passes svgPath to it unchanged, even when it is
        // null.
        return ImageView(activity).also {
            it.loadSvg(activity,svgPath,null)
        }
    }
}
