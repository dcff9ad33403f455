/*
 * Measures the angle and the distance between the first two pointers of a multi-touch MotionEvent.
 */
package net.weltaren.stickers.utilities.helper

import android.view.MotionEvent
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Angle in degrees of the line from the second pointer to the first; the event must carry at least
 * two pointers.
 */
fun rotation(event: MotionEvent): Float {
    val deltaX = (event.getX(0) - event.getX(1)).toDouble()
    val deltaY = (event.getY(0) - event.getY(1)).toDouble()
    // atan2 gives -180..180 degrees; pointer 0 right of pointer 1 gives 0, and below it gives 90,
    // since screen y grows downward.
    return Math.toDegrees(atan2(deltaY, deltaX)).toFloat()
}

/**
 * Distance in pixels between the first two pointers of the event.
 */
fun spacing(event: MotionEvent): Float {
    val x = event.getX(0) - event.getX(1)
    val y = event.getY(0) - event.getY(1)
    // Pointers 30 px apart in x and 40 px in y give 50.
    return sqrt(x * x + y * y)
}
