/*
 * Lets the user drag, pinch-scale and two-finger-rotate one image view, while two other image
 * views only log the x coordinate of each touch. The gesture state is held in activity fields
 * (mode, oldDist, oldRot) and shared between the touch listener and the spacing and rotation
 * helpers. Touching with one finger starts DRAG. A second finger placed more than 10 px away
 * switches to ZOOM. Lifting any secondary finger ends the gesture.
 */
package net.weltaren.stickers.features.createTemplate

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import kotlin.math.atan2
import kotlin.math.sqrt

class ImageEditActivity : AppCompatActivity() {
    /**
     * NONE shares its value 0 with mode's starting value, so mode starts out as no gesture.
     */
    private var NONE = 0
    private var oldRot = 0f
    private var newRot = 0f
    var scalediff =0f
    private val DRAG = 1
    private val ZOOM = 2
    private var mode = NONE
    /**
     * Finger spacing recorded when the second pointer went down; pinch scale is measured as a
     * ratio against it.
     */
    private var oldDist = 1f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_edit)
        // Returning false leaves the event unconsumed, so it can still reach other views.
        findViewById<ImageView>(R.id.upperImageView).setOnTouchListener { v, event ->
            LogUtil.info("TouchForUpper",event?.x.toString())
            false
        }

        findViewById<ImageView>(R.id.lowerImageView).setOnTouchListener { v, event ->
            LogUtil.info("TouchForLower",event?.x.toString())
            false
        }


        // The anonymous listener keeps its own per-gesture fields across calls to onTouch.
        findViewById<ImageView>(R.id.imageView).setOnTouchListener(object : View.OnTouchListener {
            var x: Float = 0.toFloat()
            var y: Float = 0.toFloat()
            var angle: Float = 0.toFloat()
            var dx: Float = 0.toFloat()
            var dy: Float = 0.toFloat()
            // parms is set on ACTION_DOWN. A DRAG move only happens after that, because
            // ACTION_DOWN is what sets mode to DRAG.
            lateinit var parms: RelativeLayout.LayoutParams
            var startwidth = 0
            var startheight = 0

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val view = v as ImageView
                // This cast requires the view's drawable to be a BitmapDrawable; any other
                // drawable type throws ClassCastException.
                val bd = view.drawable as BitmapDrawable
                bd.setAntiAlias(true)

                // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match for any pointer.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        oldDist = spacing(event)
                        // If the fingers are 10 px apart or less, mode is left as it was, which is
                        // usually DRAG.
                        if (oldDist > 10f) mode = ZOOM
                        // Baseline angle between the two fingers; later moves rotate by the change
                        // from this value.
                        oldRot = rotation(event)
                    }
                    MotionEvent.ACTION_DOWN -> {
                        parms = view.layoutParams as RelativeLayout.LayoutParams
                        startwidth = parms.width
                        startheight = parms.height
                        // Offset between the finger and the current translation, so the view does
                        // not jump. Example: rawX 300 and translationX 100 give dx 200; moving the
                        // finger to 350 sets translationX to 150.
                        dx = event.rawX - view.translationX
                        dy = event.rawY - view.translationY
                        mode = DRAG
                    }
                    // Lifting a secondary finger stops all movement. The remaining finger does
                    // nothing until a new ACTION_DOWN.
                    MotionEvent.ACTION_POINTER_UP -> mode = NONE
                    MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                        x = event.rawX
                        y = event.rawY
                        view.translationY = (y - dy)
                        view.translationX = (x - dx)
                        view.layoutParams = parms
                    } else if (mode == ZOOM && event.pointerCount == 2) {
                        newRot = rotation(event)
                        this.angle = newRot - oldRot
                        this.x = event.rawX
                        this.y = event.rawY
                        val newDist = spacing(event)

                        if (newDist > 10f) {
                            // pinch zooming
                            val scale = newDist / oldDist * view.scaleX
                            // Scales of 0.6 or below are ignored, so the view keeps its previous
                            // size.
                            if (scale > 0.6) {
                                scalediff = scale
                                val scale_x = scale
                                val scale_y = scale
                                view.scaleX=scale_x
                                view.scaleY=scale_y
                            }
                        }

                        // A duration of 0 applies the rotation immediately instead of animating
                        // it.
                        view.animate().rotationBy(angle).setDuration(0).setInterpolator(LinearInterpolator()).start()

                        x = event.rawX
                        y = event.rawY
                    }
                }
                return true
            }
        })
    }

    /**
     * Returns the Euclidean distance between pointers 0 and 1 in view-local coordinates; the event
     * must hold at least two pointers.
     */
    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    /**
     * Returns the angle of the line between pointers 0 and 1 in degrees, from -180 to 180.
     * Example: delta_x 0 and delta_y 100 give 90.
     */
    private fun rotation(event: MotionEvent): Float {
        val delta_x = (event.getX(0) - event.getX(1)).toDouble()
        val delta_y = (event.getY(0) - event.getY(1)).toDouble()
        val radians = atan2(delta_y, delta_x)
        return Math.toDegrees(radians).toFloat()
    }
}
