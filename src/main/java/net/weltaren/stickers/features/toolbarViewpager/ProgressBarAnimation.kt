/*
 * Animates a ProgressBar's progress between two values inside the Animation framework, which calls
 * applyTransformation once per frame with the interpolated time.
 */
package net.weltaren.stickers.features.toolbarViewpager

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/**
 * Moves a progress bar's progress from `from` to `to` over the animation's duration, so the bar
 * fills (or empties) smoothly instead of jumping. The animation is started on the progress bar
 * itself, with progressBar.startAnimation.
 *
 * The duration defaults to DEFAULT_DURATION_MS and can be changed before the animation starts.
 * Once it ends the bar keeps the value `to`.
 */
class ProgressBarAnimation(
    private val progressBar: ProgressBar,
    private val from: Int,
    private val to: Int
) : Animation() {

    init {
        duration = DEFAULT_DURATION_MS
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        // Interpolates and then truncates, e.g. from 20 to 80 at time 0.5 gives 20 + 60 * 0.5 =
        // 50. Counting down works the same way, because to - from is then negative.
        val value = from + (to - from) * interpolatedTime
        progressBar.progress = value.toInt()
    }

    private companion object {
        const val DEFAULT_DURATION_MS = 1000L
    }
}
