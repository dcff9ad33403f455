/*
 * Timer task that animates a zoom layout back to scale 1 and clears the scheduled flag.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.Activity

import com.otaliastudios.zoom.ZoomLayout

import java.util.TimerTask

class ZoomToOriginalTask(val baseZoomLayout: ZoomLayout, var a: Activity) : TimerTask() {
    override fun run() {
        // The Timer runs this task on a background thread, but view changes must happen on the UI
        // thread.
        a.runOnUiThread {
            baseZoomLayout.zoomTo(1f, true)
            isZoomTaskScheduled = false
        }
    }
}
