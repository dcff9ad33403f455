/*
 * Gives ViewPager swipes a depth effect: the page on the left moves at full size, while the page
 * on the right stays in place, fading and shrinking with its distance.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class DepthTransformation : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> {
                page.alpha = 0f
            }
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1 -> {
                // At 0.5, the page is shifted back by half its width, cancelling its slide, and
                // drawn at half opacity and half size.
                page.translationX = -position * page.width
                page.alpha = 1 - abs(position)
                page.scaleX = 1 - abs(position)
                page.scaleY = 1 - abs(position)
            }
            else -> {
                page.alpha = 0f
            }
        }
    }
}
