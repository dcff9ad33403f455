/*
 * Re-renders the curl view at the pager's current page, then applies and clears any page index the
 * activity saved in currentIndex.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.curl.CurlView
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager

class PostedRefreshRunnable(private val outer: OnResumeRunnable) : Runnable {
    override fun run() {
        val curlView = outer.activity.findViewById<CurlView>(R.id.curlView)
        val viewPager = outer.activity.findViewById<CustomViewPager>(R.id.albumPreviewPager)
        curlView.requestRenderPageWithUpdate(viewPager.currentItem)

        // 0 means no pending jump, so page 0 is never restored here; for example, currentIndex 3
        // selects page 3 and is then reset to 0.
        if (outer.activity.currentIndex != 0) {
            outer.activity.findViewById<CustomViewPager>(R.id.albumPreviewPager).apply {
                currentItem = outer.activity.currentIndex
            }
            outer.activity.currentIndex = 0
        }
    }
}
