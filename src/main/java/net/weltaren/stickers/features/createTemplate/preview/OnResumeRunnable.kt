/*
 * Posts a PostedRefreshRunnable onto the album preview pager's message queue so the refresh runs
 * later on the UI thread, passing itself so that runnable can reach the activity.
 */
package net.weltaren.stickers.features.createTemplate.preview

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.curl.CustomViewPager

class OnResumeRunnable(val activity: AlbumPreviewActivity) : Runnable {
    override fun run() {
        activity.findViewById<CustomViewPager>(R.id.albumPreviewPager).post(
            PostedRefreshRunnable(
                this
            )
        )
    }
}
