/*
 * Makes choosing the already selected position still reach the OnItemSelectedListener. Each
 * setSelection overload compares the position with selectedItemPosition before calling super; on a
 * match, notifySameSelection checks the position is in range and calls the listener directly.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports a selection to its OnItemSelectedListener even when the chosen item is
 * the one already selected. A plain Spinner stays silent in that case, so picking the current
 * entry again would leave the text field it fills unchanged.
 */
class MySpinner : AppCompatSpinner {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setSelection(position: Int, animate: Boolean) {
        // Read before super, because afterwards selectedItemPosition equals position in either
        // case.
        val sameSelected = position == selectedItemPosition
        super.setSelection(position, animate)
        // The spinner itself only notifies when the position changes, so a repeated position is
        // reported here.
        if (sameSelected) {
            notifySameSelection(position)
        }
    }

    override fun setSelection(position: Int) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected) {
            notifySameSelection(position)
        }
    }

    private fun notifySameSelection(position: Int) {
        // An empty or missing adapter has no item to report.
        if (position < 0 || adapter == null || position >= adapter.count) return
        onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
