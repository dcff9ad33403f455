/*
 * Shrinks ViewPager2 pages vertically by their distance from centre. Position 0 gives scaleY 0.82
 * and position ±1 gives 0.7, while the width stays unchanged.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

object ScalePageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scaleFactor = 0.7f
        val absValue: Float =
                abs(position)
        val absPos = abs(position)
        page.scaleY = (1 -
                absValue) *  0.12f + scaleFactor
    }
}
