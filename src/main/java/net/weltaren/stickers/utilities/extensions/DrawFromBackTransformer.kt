/*
 * Page transformer that squeezes each page horizontally toward its outer edge as it moves
 * off-centre.
 */
package net.weltaren.stickers.utilities.extensions

import android.view.View
import androidx.viewpager.widget.ViewPager

class DrawFromBackTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.pivotX = if (position < 0) {
            0f
        } else {
            view.width.toFloat()
        }
        // At position -0.25 the page scales to 0.75 around its left edge, and at 0.25 it scales to
        // 0.75 around its right edge.
        view.scaleX = if (position < 0) position + 1f else 1f - position
    }
}
