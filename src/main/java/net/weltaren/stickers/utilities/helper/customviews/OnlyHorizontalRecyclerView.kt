/*
 * A RecyclerView that stops intercepting a gesture once the finger moves too far vertically, which
 * leaves that gesture to its child views. The start Y and the declined flag are set on ACTION_DOWN
 * and carry across the later moves of the same gesture.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class OnlyHorizontalRecyclerView : RecyclerView {
    private var prevY: Float = 0.toFloat()
    private var declined: Boolean = false
    private val touchSlop: Int

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val vc = ViewConfiguration.get(context)
        // Ten times the system slop, so only a clearly vertical drag declines. For example, a slop
        // of 8 px gives 80 px.
        touchSlop = vc.scaledTouchSlop * 10
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {

                val yDiff = Math.abs(event.y - prevY)

                // Once set, declined stays true until the next ACTION_DOWN, even if the finger
                // comes back near the start.
                if (declined || yDiff > touchSlop) {
                    declined = true // decline all further events
                    return false
                }
            }

            MotionEvent.ACTION_DOWN -> {
                prevY = MotionEvent.obtain(event).getY()
                declined = false // reset
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
