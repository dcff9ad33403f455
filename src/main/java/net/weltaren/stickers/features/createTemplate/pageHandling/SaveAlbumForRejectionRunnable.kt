/*
 * Chooses the save path for a rejected album. On page 0, when the cover's reviewItems are null or
 * empty, it runs the screenshot check after 1000 ms; otherwise it calls saveAlbumApi(true) at
 * once. pages[0] must be a Cover, or the cast throws.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.os.Handler
import net.weltaren.stickers.utilities.network.templateDetails.Cover

internal class SaveAlbumForRejectionRunnable(private val activity: PageHandlingActivity) : Runnable {
    override fun run() {
        if (activity.presenter.currentPagePosition == 0 && (activity.presenter.viewModel.templateCoverDetails.pages[0] as Cover).reviewItems.isNullOrEmpty()) {
            Handler().postDelayed( { activity.checkScreenShotConditions() }, 1000)
        } else {
            activity.saveAlbumApi(true)
        }
    }
}
