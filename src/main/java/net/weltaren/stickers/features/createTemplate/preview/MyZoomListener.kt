/*
 * Animates a zoom layout back to its original scale five seconds after the user leaves it zoomed
 * in or out. It also reports every zoom change to a callback.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.Activity
import android.graphics.Matrix

import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout

import java.util.Timer

class MyZoomListener(
    val baseZoomLayout: ZoomLayout,
    val activity: Activity,
    val onZoomUpdate: (Float) -> Unit
) : ZoomEngine.Listener {

    private lateinit var customZoomTask: ZoomToOriginalTask
    private var customTimer: Timer = Timer()

    override fun onIdle(engine: ZoomEngine) {
        if (engine.zoom !=1f) {
            customZoomTask = ZoomToOriginalTask(baseZoomLayout, activity)
            // A cancelled Timer cannot schedule again, so a new one is created each time.
            customTimer = Timer()
            customTimer.schedule(customZoomTask, 5000)
            isZoomTaskScheduled = true
        } else if (isZoomTaskScheduled) {
            customTimer.cancel()
            isZoomTaskScheduled = false
        }
    }

    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        // Any movement cancels a pending reset, and the next idle state schedules a fresh one.
        customTimer.cancel()
        isZoomTaskScheduled = false
        onZoomUpdate(baseZoomLayout.zoom)
    }
}
