/*
 * Builds the alignment picker as plain views in code and turns its checked changes into
 * AlignmentPositions values. getTextAlignmentView creates the group, its buttons and their layout
 * params, and registers this object as the group's listener. onCheckedChanged maps the checked
 * button id to an alignment and passes it to consuming. Because consuming is a var, a new receiver
 * set later also gets picks from groups built earlier.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.AlignmentPositions

/**
 * Builds a row of four radio buttons (left, center, right, justify) and reports each pick to
 * consuming as an AlignmentPositions value.
 *
 * The group has the id alignment_group and the buttons alignment_left, alignment_center,
 * alignment_right and alignment_justify, the ids that setAlignment(Int?, RadioGroup) checks.
 */
class TextAlignmentView(var consuming: TextAlignmentConsuming) :
    RadioGroup.OnCheckedChangeListener {

    /**
     * Returns a new group on every call; every group built reports to the same consuming.
     */
    fun getTextAlignmentView(context: Context): RadioGroup {
        // No button starts checked, so nothing is reported until the user picks one.
        val alignmentGroup = RadioGroup(context)
        alignmentGroup.id = R.id.alignment_group
        alignmentGroup.orientation = LinearLayout.HORIZONTAL
        alignmentGroup.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The order of the addView calls sets the order of the buttons from left to right.
        alignmentGroup.addView(createButton(context, R.id.alignment_left, "Left"), buttonParams)
        alignmentGroup.addView(createButton(context, R.id.alignment_center, "Center"), buttonParams)
        alignmentGroup.addView(createButton(context, R.id.alignment_right, "Right"), buttonParams)
        alignmentGroup.addView(createButton(context, R.id.alignment_justify, "Justify"), buttonParams)
        // The listener is set after the buttons are added and none is checked, so building the
        // group reports nothing.
        alignmentGroup.setOnCheckedChangeListener(this)
        return alignmentGroup
    }

    private fun createButton(context: Context, id: Int, label: String): AppCompatRadioButton {
        val button = AppCompatRadioButton(context)
        button.id = id
        button.text = label
        return button
    }

    /**
     * A getter, so each button gets its own new params: weight 1 with zero width splits the row
     * evenly, with 20px margins.
     */
    private val buttonParams: RadioGroup.LayoutParams
        get() {
            val params = RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(20, 20, 20, 20)
            params.weight = 1.0f
            return params
        }

    /**
     * Clearing the group (checkedId -1) reports nothing.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only the four ids set in getTextAlignmentView map to a value. Any other id, including -1
        // after clearCheck, returns early.
        val alignment = when (checkedId) {
            R.id.alignment_left -> AlignmentPositions.LEFT
            R.id.alignment_center -> AlignmentPositions.CENTER
            R.id.alignment_right -> AlignmentPositions.RIGHT
            R.id.alignment_justify -> AlignmentPositions.JUSTIFY
            else -> return
        }
        // Called for every new check, including each change made in code through RadioGroup.check.
        consuming.onAligmentSelected(alignment)
    }
}
