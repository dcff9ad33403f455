/*
 * Slides the album preview pager and curl view back to zero vertical offset over 500 ms once the
 * pager's queue runs. It then waits out the animation in the activity's coroutine scope and
 * switches to the main thread. A subscribed preview jumps to a page; any other preview opens the
 * book.
 */
package net.weltaren.stickers.features.createTemplate.preview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.curl.CurlView
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager

internal class AnimateViewForLandScapeRunnable(private val activity: AlbumPreviewActivity) :
    Runnable {
    override fun run() {
        activity.findViewById<CustomViewPager>(R.id.albumPreviewPager).post {
            activity.findViewById<CustomViewPager>(R.id.albumPreviewPager).animate()
                .translationY(0f).duration = 500
            activity.findViewById<CurlView>(R.id.curlView).animate().translationY(0f)
                .duration = 500
            activity.launch {
                // The wait matches the 500 ms animations, so the page change or book opening
                // starts only after the views have settled.
                delay(500)
                withContext(Dispatchers.Main) {
                    if (activity.previewType == AlbumPreviewType.SUBSCRIBED) {
                        with(activity.findViewById<CustomViewPager>(R.id.albumPreviewPager)) {
                            // Page 2 is set before the activity is added as a listener, so this
                            // jump does not reach its page-change callback.
                            this.currentItem = 2
                        }
                        activity.findViewById<CustomViewPager>(R.id.albumPreviewPager)
                            .addOnPageChangeListener(activity)
                    } else activity.openBook()
                }
            }

        }
    }
}
