/*
 * Measures a content view and shows it in one focusable PopupWindow, placed in screen coordinates
 * next to an anchor view. The window is built once with the given content and a transparent
 * background. Each show call first sizes the window from the content's layout width and its
 * measured height. It then places the window above the anchor, or below it when the anchor's top
 * is closer to the screen top than the panel is tall.
 */
package net.weltaren.stickers.utilities.helper.quickaction

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup that shows a small panel of actions, such as a slider, next to the view that opened it.
 *
 * The panel sits above the anchor when there is room for it there, and below it otherwise,
 * centred on the anchor and kept inside the screen. A tap outside the panel, or the back key,
 * closes it.
 */
class QuickAction(private val context: Context, private val contentView: View) {

    private val popupWindow = PopupWindow(context).apply {
        contentView = this@QuickAction.contentView
        isFocusable = true
        isOutsideTouchable = true
        // A background is needed for outside touches and the back key to dismiss the window; the
        // panel's own layout provides the visible one.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shows the panel next to anchor. With a null anchor the panel is centred in the window of the
     * activity that owns the context; if the context is not an activity nothing is shown.
     * Calling it again while the panel is showing moves it to the new place.
     */
    fun show(anchor: View?) {
        // The parent only supplies the window token: the anchor when there is one, otherwise the
        // activity's decor view. A null anchor with a non-activity context returns before anything
        // is measured.
        val parent: View = anchor ?: (context as? Activity)?.window?.decorView ?: return
        if (popupWindow.isShowing) popupWindow.dismiss()

        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        // At density 2.0 the 16dp margin is 32px, so on a 1080px-wide screen the widest panel is
        // 1080 - 2 * 32 = 1016px.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SCREEN_MARGIN_DP, metrics).toInt()

        // A panel inflated without a parent has no layout params; it then spans the screen width
        // less the margins, which gives a slider enough room.
        val requestedWidth = contentView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val width = if (requestedWidth > 0) {
            minOf(requestedWidth, screenWidth - 2 * margin)
        } else {
            screenWidth - 2 * margin
        }
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        )
        val height = contentView.measuredHeight
        popupWindow.width = width
        popupWindow.height = height

        if (anchor == null) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
            return
        }

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorTop = location[1]
        val anchorBottom = anchorTop + anchor.height
        val anchorCenterX = location[0] + anchor.width / 2

        // maxOf keeps the upper bound from falling below margin, because coerceIn throws when max
        // < min. Example: an anchor centred at x 100 with width 1016 and margin 32 gives 100 - 508
        // = -408, which is clamped to 32.
        val x = (anchorCenterX - width / 2).coerceIn(margin, maxOf(margin, screenWidth - width - margin))
        // With the anchor's top at 300 and a panel height of 200, the panel goes at y = 100. With
        // a height of 400, 300 - 400 is negative, so the panel starts at the anchor's bottom
        // instead.
        val y = if (anchorTop - height >= 0) anchorTop - height else anchorBottom
        popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
    }

    private companion object {
        const val SCREEN_MARGIN_DP = 16f
    }
}
