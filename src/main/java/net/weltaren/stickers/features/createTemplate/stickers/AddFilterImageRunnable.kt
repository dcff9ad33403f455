/*
 * Shows the chosen sticker filter as a full-size image view in the render frame and lets the user
 * drag it and pinch-zoom it. The view is created once and kept on the activity, so later runs only
 * reload its image. The gesture state (mode, oldDist, d, newRot, scalediff) lives on the activity,
 * not in the listener. The listener only acts while the activity is on the FILTER step.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.helper.rotation
import net.weltaren.stickers.utilities.helper.spacing

class AddFilterImageRunnable(private val activity: AddStickersActivity) : Runnable {
    override fun run() {

        activity.isFilterImageAdded = true
        // On later runs the existing view is reused. Inserting at index 1 places it after the
        // render frame's first child and before any later ones.
        if (activity.filterImageView == null) {
            activity.filterImageView = ImageView(activity)
            activity.filterImageView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            activity.findViewById<FrameLayout>(R.id.stickerRenderFrame).addView(activity.filterImageView, 1)

        }

        // The saved placement is applied only in edit mode, while the filter has not been changed
        // during this edit and a saved filter exists.
        if (activity.isEditMode && !activity.isFilterImageChangedInEdit && activity.selectedStickerFilter != null) {
            // restore the saved scale and position once the view has been measured
            activity.filterImageView?.post {
                activity.filterImageView?.scaleX = activity.selectedStickerFilter?.zoomScale!!
                activity.filterImageView?.scaleY = activity.selectedStickerFilter?.zoomScale!!
                // The saved centerX is in dp and marks the view's center. For example, 100dp at
                // density 2 gives 200px; with a width of 300 that makes x = 200 - 150 = 50.
                activity.filterImageView?.x = convertDpToPixel(activity.selectedStickerFilter?.centerX, activity) - (activity.filterImageView?.width!! / 2)
                activity.filterImageView?.y = convertDpToPixel(activity.selectedStickerFilter?.centerY, activity) - (activity.filterImageView?.height!! / 2)
            }
        }
        activity.filterImageView!!.loadImageInGlide(activity.selectedStickerFilter?.image, null)

        // These fields keep the raw touch-down position and the translation at that moment, so
        // each move is measured from the gesture's start.
        activity.filterImageView?.setOnTouchListener(object : View.OnTouchListener {
            var dx = 0f
            var dy = 0f
            var x = 0f
            var y = 0f
            var angle = 0f
            var currentX = 0f
            var currentY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {


                if (activity.selectedStep == AddStickersActivity.AddStickerStep.FILTER) {
                    val layoutParams = v as ImageView
                    when (event.action and MotionEvent.ACTION_MASK) {
                        // This starts a drag from the current translation. A later pinch can
                        // replace this mode.
                        MotionEvent.ACTION_DOWN -> {
                            dx = event.rawX
                            dy = event.rawY
                            currentX = layoutParams.translationX
                            currentY = layoutParams.translationY
                            activity.mode = activity.DRAG
                        }
                        // Lifting one finger of a pinch sets the mode to NONE. The remaining
                        // finger does not drag again until a new ACTION_DOWN.
                        MotionEvent.ACTION_POINTER_UP -> activity.mode = activity.NONE
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            // Zoom only starts when the two pointers are more than 10px apart,
                            // which keeps the divisor in the scale ratio away from zero. The
                            // current rotation is stored as the baseline d.
                            activity.oldDist = spacing(event)
                            if (activity.oldDist > 10f) activity.mode = activity.ZOOM
                            activity.d = rotation(event)
                        }
                        // For example, with a down rawX of 100, a translationX of 20 and a move to
                        // rawX 150, the new translationX is 150 - 100 + 20 = 70.
                        MotionEvent.ACTION_MOVE -> if (activity.mode == activity.DRAG && dx != event.rawX) {
                            x = event.rawX
                            y = event.rawY
                            layoutParams.translationY = y - dy + currentY
                            layoutParams.translationX = x - dx + currentX
                        } else if (activity.mode == activity.ZOOM && event.pointerCount == 2) {
                            activity.newRot = rotation(event)
                            angle = activity.newRot - activity.d
                            x = event.rawX
                            y = event.rawY
                            val newDist = spacing(event)
                            if (newDist > 10f) {
                                // The scale is the ratio of the current spread to the spread at
                                // pointer-down, times the current scaleX. For example, oldDist
                                // 100, newDist 120 and scaleX 1 give 1.2. Results of 0.3 or less
                                // are ignored.
                                val scale = (newDist / activity.oldDist) * layoutParams.scaleX
                                if (scale > 0.3) {
                                    activity.scalediff = scale
                                    layoutParams.scaleX = scale
                                    layoutParams.scaleY = scale
                                }
                            }
                            x = event.rawX
                            y = event.rawY
                        }
                    }


                    // Touches are consumed only during the FILTER step. Otherwise false passes
                    // them on.
                    return true
                }
                return false
            }
        })
    }
}
