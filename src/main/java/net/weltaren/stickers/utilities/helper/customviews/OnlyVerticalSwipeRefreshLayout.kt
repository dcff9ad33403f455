/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger moves sideways past the
 * touch slop, which leaves horizontal drags to its child views. The start X and the declined flag
 * are set on ACTION_DOWN and kept for the rest of that gesture.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class OnlyVerticalSwipeRefreshLayout : SwipeRefreshLayout {
    private var prevX: Float = 0.toFloat()
    private var declined: Boolean = false
    private val touchSlop: Int

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val vc = ViewConfiguration.get(context)
        // The plain system slop, so even a small sideways move gives up interception for the whole
        // gesture.
        touchSlop = vc.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {

                val xDiff = Math.abs(event.x - prevX)

                // After the first decline, every later move in the gesture returns false without
                // checking the distance again.
                if (declined || xDiff > touchSlop) {
                    declined = true // decline all further events
                    return false
                }
            }

            MotionEvent.ACTION_DOWN -> {
                prevX = MotionEvent.obtain(event).getX()
                declined = false // reset
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
