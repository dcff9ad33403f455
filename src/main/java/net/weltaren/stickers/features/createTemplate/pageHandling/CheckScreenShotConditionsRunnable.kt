/*
 * Looks up the pager's page tagged "Stickers-0" and, if that page is already attached, queues
 * uploadScreenshot on it; otherwise the call does nothing.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import net.weltaren.stickers.R

internal class CheckScreenShotConditionsRunnable(private val activity: PageHandlingActivity) : Runnable {
    override fun run() {
        val parent = activity.findViewById<ViewPager>(R.id.viewPager)
        val child: FrameLayout? = parent.findViewWithTag("Stickers-0")
        if(child != null){
            child.post { activity.uploadScreenshot(child) }
        }
    }

}
