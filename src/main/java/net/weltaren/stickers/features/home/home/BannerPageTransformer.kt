package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class BannerPageTransformer(private val pager: ViewPager2) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {

            // Positions are in page widths relative to the centre, so -1 is one page to the left.
            position < -1 -> // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.translationX = -position

            position <= 1 -> { // [-1,1]
                // Shrink the page vertically as it moves away from the center
                val scaleFactor = (0.8).coerceAtLeast(1 - abs(position - 0.1)).toFloat()

                page.translationX = position
                page.scaleY = scaleFactor
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.translationX = position
                // Only pages beyond the right edge reset the pager's elevation.
                pager.elevation = 0.0f
            }
        }
    }
}
