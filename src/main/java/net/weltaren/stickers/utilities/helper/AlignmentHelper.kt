/*
 * Applies the alignment codes from AlignmentPositions to views. One overload sets a TextView's
 * horizontal gravity, one checks the matching radio button, and one combines a vertical direction
 * with a horizontal position into a gravity. Justification is not a gravity, so those paths call
 * justify. justify waits for the TextView's layout and rebuilds its text with widened spaces on
 * every line but the last.
 */
package net.weltaren.stickers.utilities.helper

import android.text.Spannable
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.widget.RadioGroup
import android.widget.TextView
import java.util.concurrent.atomic.AtomicBoolean

import net.weltaren.stickers.R

/**
 * Values other than the four horizontal constants, null included, leave the gravity unchanged.
 */
fun setAlignment(alignment: Int?, text: TextView) {
    when (alignment) {
        AlignmentPositions.LEFT -> {
            text.gravity = Gravity.START
        }

        AlignmentPositions.CENTER -> {
            text.gravity = Gravity.CENTER
        }

        AlignmentPositions.RIGHT -> {
            text.gravity = Gravity.END
        }

        AlignmentPositions.JUSTIFY -> {
            justify(text)
        }
    }
}

/**
 * Selects the radio button for the alignment; null or unknown values leave the group's current
 * selection as it is.
 */
fun setAlignment(alignment: Int?, radioGroup: RadioGroup) {
    when (alignment) {
        AlignmentPositions.LEFT -> {
            radioGroup.check(R.id.alignment_left)
        }

        AlignmentPositions.CENTER -> {
            radioGroup.check(R.id.alignment_center)
        }

        AlignmentPositions.RIGHT -> {
            radioGroup.check(R.id.alignment_right)
        }

        AlignmentPositions.JUSTIFY -> {
            radioGroup.check(R.id.alignment_justify)
        }
    }
}

/**
 * alignment is the vertical direction and alignmentDirect the horizontal position. Each matching
 * pair of constants gets its own gravity. Any other pair, nulls included, falls back to
 * CENTER_HORIZONTAL. Justified pairs set only the vertical gravity and then justify the text.
 */
fun setAlignment(alignment: Int?, alignmentDirect: Int?, text: TextView) {
    if (alignment == AlignmentPositions.DIRECTION_TOP && alignmentDirect == AlignmentPositions.LEFT) text.gravity = Gravity.NO_GRAVITY
    else if (alignment == AlignmentPositions.DIRECTION_TOP && alignmentDirect == AlignmentPositions.CENTER) text.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    else if (alignment == AlignmentPositions.DIRECTION_TOP && alignmentDirect == AlignmentPositions.RIGHT) text.gravity = Gravity.TOP or Gravity.END
    else if (alignment == AlignmentPositions.DIRECTION_TOP && alignmentDirect == AlignmentPositions.JUSTIFY) {
        text.gravity = Gravity.TOP
        justify(text)
    } else if (alignment == AlignmentPositions.DIRECTION_CENTER && alignmentDirect == AlignmentPositions.LEFT) text.gravity = Gravity.CENTER_HORIZONTAL
    else if (alignment == AlignmentPositions.DIRECTION_CENTER && alignmentDirect == AlignmentPositions.CENTER) text.gravity = Gravity.CENTER
    else if (alignment == AlignmentPositions.DIRECTION_CENTER && alignmentDirect == AlignmentPositions.RIGHT) text.gravity = Gravity.CENTER_HORIZONTAL
    else if (alignment == AlignmentPositions.DIRECTION_CENTER && alignmentDirect == AlignmentPositions.JUSTIFY) {
        text.gravity = Gravity.CENTER
        justify(text)
    } else if (alignment == AlignmentPositions.DIRECTION_BOTTOM && alignmentDirect == AlignmentPositions.LEFT) text.gravity = Gravity.NO_GRAVITY
    else if (alignment == AlignmentPositions.DIRECTION_BOTTOM && alignmentDirect == AlignmentPositions.CENTER) text.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    else if (alignment == AlignmentPositions.DIRECTION_BOTTOM && alignmentDirect == AlignmentPositions.RIGHT) text.gravity = Gravity.BOTTOM or Gravity.END
    else if (alignment == AlignmentPositions.DIRECTION_BOTTOM && alignmentDirect == AlignmentPositions.JUSTIFY) {
        text.gravity = Gravity.BOTTOM
        justify(text)
    } else text.gravity = Gravity.CENTER_HORIZONTAL
}

/**
 * Stretches each line except the last to the view's width by giving every inner space a fixed
 * pixel width. The text and paint are read now, but the lines are measured later.
 */
fun justify(textView: TextView) {
    val isJustify = AtomicBoolean(false)

    val textString = textView.text.toString()
    val textPaint = textView.paint
    val builder = SpannableStringBuilder()

    // Posting defers the work until after the view has been laid out, so layout, lineCount and
    // width describe the current text.
    textView.post {
        if (!isJustify.get()) {
            val lineCount = textView.lineCount
            val textViewWidth = textView.width

            for (i in 0 until lineCount) {
                // Line boundaries are character offsets into textString, which was captured before
                // posting, so they match only while the view still shows that text.
                val lineStart = textView.layout.getLineStart(i)
                val lineEnd = textView.layout.getLineEnd(i)
                val lineString = textString.substring(lineStart, lineEnd)
                // The last line is copied unchanged, so it keeps its natural spacing as in
                // ordinary justified text.
                if (i == lineCount - 1) {
                    builder.append(SpannableString(lineString))
                    break
                }
                // Trimming drops leading and trailing whitespace and line breaks, so only inner
                // characters are counted as gaps.
                val trimmedLineString = lineString.trim { it <= ' ' }
                val lineWithoutSpaces = Regex(" ").replace(trimmedLineString, "")
                val lineWidth = textPaint.measureText(lineWithoutSpaces)
                // Each removed space is one gap. For example, a view 300px wide whose line
                // measures 240px without spaces and has 3 gaps gives each space 20px.
                val gapCount = trimmedLineString.length - lineWithoutSpaces.length
                val spaceWidthPx = (textViewWidth - lineWidth) / gapCount
                val whitespaceSpannableString = SpannableString(lineString)
                // Every single space character gets its own span, so the drawable's width is drawn
                // in place of the space glyph.
                for (j in trimmedLineString.indices) {
                    if (trimmedLineString[j] == ' ') {
                        // Transparent placeholder that widens each space to fill the line
                        val dr = ColorDrawable(0x00FFFFFF)
                        // Only the width matters here. The float width is truncated to whole
                        // pixels, so fractions of a pixel per gap are dropped.
                        dr.setBounds(0, 0, spaceWidthPx.toInt(), 0)
                        val span = ImageSpan(dr)
                        whitespaceSpannableString.setSpan(span, j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                builder.append(whitespaceSpannableString)
            }
            // The rebuilt text replaces the original string, with lines joined exactly as they
            // were laid out, line breaks included.
            textView.text = builder
            isJustify.set(true)
        }
    }
}
