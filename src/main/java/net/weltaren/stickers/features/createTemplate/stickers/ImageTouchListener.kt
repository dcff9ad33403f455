/*
 * Moves, scales and rotates the sticker image from raw touch events. Drag offsets are kept in this
 * object's fields, and mode, start spacing, start angle and scale are kept on the activity. A
 * gesture starts in DRAG at ACTION_DOWN, switches to ZOOM when a second finger lands more than 10
 * px away, and is set to NONE when a finger lifts.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import net.weltaren.stickers.utilities.helper.rotation
import net.weltaren.stickers.utilities.helper.spacing

// In the effects step, one finger drags the image and two fingers scale and rotate it.
class ImageTouchListener(private val parent: AddImageRunnable) : View.OnTouchListener {
    /**
     * dx and dy hold the raw point where the finger went down; currentX and currentY hold the
     * view's translation at that moment.
     */
    var dx: Float = 0f
    var x: Float = 0f
    var y: Float = 0f
    var dy: Float = 0f
    var currentX: Float = 0f
    var currentY: Float = 0f
    /**
     * Difference between the angle at pointer-down and the current angle, applied on each move.
     */
    var angle: Float = 0F

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val activity: AddStickersActivity = parent.activity
        if (activity.selectedStep == AddStickersActivity.AddStickerStep.EFFECTS) {
            val view = v as ImageView
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    activity.oldDist = spacing(event)
                    if (activity.oldDist > 10f) {
                        activity.mode = activity.ZOOM
                    }
                    activity.d = rotation(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (activity.mode == activity.DRAG && dx != event.rawX) {
                        x = event.rawX
                        y = event.rawY
                        // Translation is the start translation plus the finger's travel: starting
                        // at 40 and moving 25 px right gives 65.
                        view.translationY = (y - dy + currentY)
                        view.translationX = (x - dx + currentX)
                    } else if (activity.mode == activity.ZOOM && event.pointerCount == 2) {
                        activity.newRot = rotation(event)
                        angle = (activity.newRot - activity.d)
                        x = event.rawX
                        y = event.rawY
                        val newDist = spacing(event)
                        if (newDist > 10f) {
                            // Scale compares the current spacing with the pointer-down spacing and
                            // multiplies by the current scale: spacing going from 100 to 150 at
                            // scale 1.2 gives 1.8; results outside 0.5 to 10 are not applied.
                            val scale: Float = newDist / activity.oldDist * view.scaleX
                            if (scale > 0.5 && scale < 10) {
                                activity.scalediff = scale
                                view.scaleX = scale
                                view.scaleY = scale
                            }
                        }
                        // A zero-duration animation turns the view by angle at once.
                        view.animate().rotationBy(angle).setDuration(0).setInterpolator(LinearInterpolator()).start()
                        x = event.rawX
                        y = event.rawY
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    dx = event.rawX
                    dy = event.rawY
                    currentX = view.translationX
                    currentY = view.translationY
                    activity.mode = activity.DRAG
                }
                MotionEvent.ACTION_POINTER_UP -> activity.mode = activity.NONE
            }
            // Returning true consumes the event so the rest of the gesture keeps arriving; outside
            // the effects step, false lets other handlers take it.
            return true
        }
        return false
    }
}
