/*
 * Turns touch input into a horizontal offset for the surface and animates the surface to a resting
 * position. A drag goes from onInterceptTouchEvent or onTouchEvent into setOffset. When the finger
 * lifts, release picks a target, and settleTo animates toward it through setOffset as well.
 * setOffset is the only method that writes offset and status. It calls applyOffset to move the
 * children and then tells the listeners what changed. The limits minOffset and maxOffset are read
 * again from the bottom views on every use, and onLayout pulls the offset back inside them after a
 * relayout.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row that slides sideways to reveal actions behind it.
 *
 * The last child is the surface, the row's normal content. Every earlier child is a bottom view
 * holding actions, placed by its layout_gravity: a bottom view with right (or end) gravity is
 * revealed by swiping the surface to the left, one with left (or start) gravity by swiping it to
 * the right. Bottom views with any other horizontal gravity are ignored. How far the surface can
 * travel is the width of the bottom view being revealed.
 *
 * [showMode] decides how a bottom view appears: with [ShowMode.LayDown] it stays in place and the
 * surface slides off it; with [ShowMode.PullOut] it slides in from the edge, attached to the
 * surface.
 *
 * A drag starts once the finger has moved further sideways than the touch slop and more sideways
 * than vertically, so vertical scrolling of a list around the row keeps working. On release the
 * row opens or closes, following a fling if there is one and otherwise whichever is closer.
 */
class SwipeLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    enum class ShowMode {
        LayDown, PullOut
    }

    /**
     * Receives the row's movement. onStartOpen and onStartClose come when the surface leaves the
     * closed or the open position, onOpen and onClose when it reaches one. onUpdate follows every
     * change of the surface position, with the surface's new left and top edges. onHandRelease
     * comes when the finger lets go of a drag, with the release velocity in pixels per second.
     */
    interface SwipeListener {
        fun onStartOpen(layout: SwipeLayout)
        fun onOpen(layout: SwipeLayout)
        fun onStartClose(layout: SwipeLayout)
        fun onClose(layout: SwipeLayout)
        fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int)
        fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float)
    }

    /**
     * Middle covers every offset between 0 and a limit, whether the surface is being dragged or is
     * settling.
     */
    private enum class Status {
        Close, Middle, Open
    }

    /**
     * The new mode takes effect at once at the current offset, with no animation or listener
     * calls.
     */
    var showMode: ShowMode = ShowMode.PullOut
        set(value) {
            field = value
            applyOffset()
        }

    /**
     * Listeners are called in the order they were added. Adding the same listener twice makes it
     * get each call twice.
     */
    private val swipeListeners = mutableListOf<SwipeListener>()

    /**
     * The surface's horizontal displacement: negative while the right bottom view shows, positive
     * while the left one shows, 0 when closed.
     */
    private var offset = 0
    /**
     * Kept next to offset so setOffset can compare the old and new state and fire only the
     * callbacks for transitions that happened.
     */
    private var status = Status.Close

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * A release counts as a fling only at four times the platform's minimum fling velocity. A
     * slower release settles by position instead.
     */
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity * 4
    /**
     * Non-null only between startGesture and endGesture.
     */
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * The offset that finger movement is measured from. It is set again whenever a drag begins, so
     * the drag continues from wherever the surface is at that moment.
     */
    private var offsetAtDown = 0
    private var isBeingDragged = false
    /**
     * Non-null while a settle runs. onInterceptTouchEvent checks it to decide whether a new touch
     * catches the row.
     */
    private var settleAnimator: ValueAnimator? = null

    fun addSwipeListener(listener: SwipeListener) {
        swipeListeners.add(listener)
    }

    /**
     * Slides the surface back over the bottom views. Before the row has been laid out, or when it
     * is not attached to a window, the row closes at once without animation.
     */
    fun close() {
        // With the view laid out and attached, the close is animated and listeners see every step
        // of it.
        if (isLaidOut && isAttachedToWindow) {
            settleTo(0)
        } else {
            // A running settle is cancelled first, so it cannot overwrite the jump on its next
            // frame.
            settleAnimator?.cancel()
            setOffset(0)
        }
    }

    private val surfaceView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    /**
     * The bottom view revealed by swiping towards the given side: Gravity.RIGHT for the view on
     * the right, revealed by swiping left, and Gravity.LEFT for the view on the left.
     */
    private fun bottomView(side: Int): View? {
        // The surface, which is the last child, is left out, and the first bottom view that
        // matches the side wins.
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i)
            val gravity = (child.layoutParams as FrameLayout.LayoutParams).gravity
            val horizontal =
                Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
            if (horizontal == side) return child
        }
        return null
    }

    /**
     * With no left bottom view this is 0, so the surface cannot move right. minOffset works the
     * same way for the right side.
     */
    private val maxOffset: Int
        get() = bottomView(Gravity.LEFT)?.width ?: 0

    private val minOffset: Int
        get() = -(bottomView(Gravity.RIGHT)?.width ?: 0)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A relayout can change the bottom views' widths, so the offset is kept within the new
        // limits and the children are placed for it again.
        val clamped = offset.coerceIn(minOffset, maxOffset)
        if (clamped != offset) {
            setOffset(clamped)
        } else {
            applyOffset()
        }
    }

    /**
     * Positions the surface and the bottom views for the current offset. FrameLayout has already
     * laid the bottom views out at their gravity, so only translations change here.
     */
    private fun applyOffset() {
        // A row with no children has nothing to move.
        val surface = surfaceView ?: return
        surface.translationX = offset.toFloat()
        val rightBottom = bottomView(Gravity.RIGHT)
        val leftBottom = bottomView(Gravity.LEFT)
        when (showMode) {
            ShowMode.LayDown -> {
                rightBottom?.translationX = 0f
                leftBottom?.translationX = 0f
            }
            ShowMode.PullOut -> {
                // Attached to the surface's edge: fully outside the row when closed, fully inside
                // when open.
                rightBottom?.let { it.translationX = (it.width + offset).toFloat() }
                // The left bottom view mirrors this: with width 80 it is translated by -80 at
                // offset 0 and by 0 at offset 80.
                leftBottom?.let { it.translationX = (offset - it.width).toFloat() }
            }
        }
    }

    /**
     * The new offset is applied to the children before status is worked out and before any
     * listener runs, so listeners always see the views already moved.
     */
    private fun setOffset(newOffset: Int) {
        val previousOffset = offset
        val previousStatus = status
        offset = newOffset
        applyOffset()
        status = when {
            newOffset == 0 -> Status.Close
            // 0 is checked first, so a side with no bottom view, whose limit is 0, reads as closed
            // rather than open.
            newOffset == minOffset || newOffset == maxOffset -> Status.Open
            else -> Status.Middle
        }
        // applyOffset has still run, so children are placed again even when no callback follows.
        if (newOffset == previousOffset && status == previousStatus) return

        val surface = surfaceView
        // Where the translated surface appears: its laid-out left plus the offset.
        val surfaceLeft = (surface?.left ?: 0) + newOffset
        val surfaceTop = surface?.top ?: 0
        // A copy, so a listener may add listeners while being called.
        val listeners = swipeListeners.toList()
        // A single step can go straight from closed to open, for example when close() is not
        // animated or a settle is ended early. Then onStartOpen and onOpen both fire in the same
        // call, around onUpdate.
        if (previousStatus == Status.Close && status != Status.Close) {
            listeners.forEach { it.onStartOpen(this) }
        }
        if (previousStatus == Status.Open && status != Status.Open) {
            listeners.forEach { it.onStartClose(this) }
        }
        listeners.forEach { it.onUpdate(this, surfaceLeft, surfaceTop) }
        if (status == Status.Open && previousStatus != Status.Open) {
            listeners.forEach { it.onOpen(this) }
        }
        if (status == Status.Close && previousStatus != Status.Close) {
            listeners.forEach { it.onClose(this) }
        }
    }

    /**
     * Any earlier settle is cancelled first, so two animators never write the offset at the same
     * time.
     */
    private fun settleTo(target: Int) {
        settleAnimator?.cancel()
        // When the surface is already at the target, setOffset still runs, so the status is worked
        // out again and any pending callbacks fire.
        if (target == offset) {
            setOffset(target)
            return
        }
        val animator = ValueAnimator.ofInt(offset, target)
        animator.duration = SETTLE_DURATION_MS
        animator.interpolator = DecelerateInterpolator()
        // Every animation frame goes through setOffset, so the children move and listeners get
        // onUpdate for each step.
        animator.addUpdateListener { setOffset(it.animatedValue as Int) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // cancel() also calls onAnimationEnd. The identity check stops a cancelled
                // animator from clearing a newer one that settleTo has already stored.
                if (settleAnimator === animation) settleAnimator = null
            }
        })
        settleAnimator = animator
        animator.start()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Every gesture starts fresh here, so state left over from an earlier gesture
                // never carries over.
                startGesture(ev)
                // A row that is still settling is caught by the finger, as with a scroll view.
                if (settleAnimator != null) {
                    settleAnimator?.cancel()
                    settleAnimator = null
                    // Starts the drag at once from the offset where the animation stopped, without
                    // waiting for the touch slop.
                    beginDrag()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                trackVelocity(ev)
                if (!isBeingDragged) checkStartDrag(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap on a child: nothing was dragged, so there is nothing to settle.
                if (!isBeingDragged) endGesture()
            }
        }
        // Once this returns true the rest of the gesture comes to onTouchEvent, and the child that
        // held the touch gets ACTION_CANCEL.
        return isBeingDragged
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Reached when no child took the touch, or right after onInterceptTouchEvent caught
                // a settling row, which has already started the drag.
                if (!isBeingDragged) startGesture(ev)
                // Returning true on DOWN is what lets this view receive the MOVE and UP events
                // that follow.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                trackVelocity(ev)
                if (!isBeingDragged) checkStartDrag(ev)
                if (isBeingDragged) {
                    // The offset is measured from offsetAtDown, not added per event: with
                    // offsetAtDown -50 and the finger 30 px right of downX, the new offset is -20,
                    // kept between minOffset and maxOffset.
                    val newOffset = (offsetAtDown + (ev.x - downX).toInt()).coerceIn(minOffset, maxOffset)
                    setOffset(newOffset)
                }
            }
            MotionEvent.ACTION_UP -> {
                trackVelocity(ev)
                if (isBeingDragged) release()
                endGesture()
            }
            // A cancelled gesture still settles the row, but without adding the last event to the
            // velocity tracker.
            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) release()
                endGesture()
            }
        }
        return true
    }

    private fun startGesture(ev: MotionEvent) {
        downX = ev.x
        downY = ev.y
        offsetAtDown = offset
        isBeingDragged = false
        // A tracker left over from a gesture that never reached endGesture is recycled before a
        // new one is obtained.
        velocityTracker?.recycle()
        velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(ev)
    }

    private fun trackVelocity(ev: MotionEvent) {
        velocityTracker?.addMovement(ev)
    }

    private fun checkStartDrag(ev: MotionEvent) {
        val dx = ev.x - downX
        val dy = ev.y - downY
        // The sideways distance must beat both the slop and the vertical distance: with a slop of
        // 16, a move of dx 20 and dy 25 starts no drag.
        if (abs(dx) <= touchSlop || abs(dx) <= abs(dy)) return
        // Only a direction that can move the surface starts a drag: towards a bottom view, or back
        // from an open one.
        val canMove = if (dx < 0) offset > minOffset else offset < maxOffset
        if (!canMove) return
        // The drag continues from where the finger is now, so the surface does not jump by the
        // slop.
        downX = ev.x
        beginDrag()
    }

    private fun beginDrag() {
        isBeingDragged = true
        offsetAtDown = offset
        // Stops parents such as a scrolling list from taking over the gesture once the row is
        // being dragged.
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun release() {
        val tracker = velocityTracker
        // Units of 1000 give the velocities in pixels per second, which is the unit onHandRelease
        // reports.
        tracker?.computeCurrentVelocity(1000)
        val xvel = tracker?.xVelocity ?: 0f
        val yvel = tracker?.yVelocity ?: 0f
        swipeListeners.toList().forEach { it.onHandRelease(this, xvel, yvel) }

        // A fling toward the open side opens and one the other way closes. Otherwise the row opens
        // once it is past half the limit: with minOffset -120, an offset of -70 is at or below -60
        // and opens, while -50 closes.
        val target = when {
            offset < 0 -> when {
                xvel <= -minFlingVelocity -> minOffset
                xvel >= minFlingVelocity -> 0
                offset <= minOffset / 2 -> minOffset
                else -> 0
            }
            offset > 0 -> when {
                xvel >= minFlingVelocity -> maxOffset
                xvel <= -minFlingVelocity -> 0
                offset >= maxOffset / 2 -> maxOffset
                else -> 0
            }
            else -> 0
        }
        settleTo(target)
    }

    private fun endGesture() {
        isBeingDragged = false
        // Recycled here and the reference cleared, so release() cannot read a tracker once the
        // gesture is over.
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun onDetachedFromWindow() {
        // A settle that cannot be seen any more jumps to its end, so the row is not left halfway.
        settleAnimator?.end()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SETTLE_DURATION_MS = 200L
    }
}
