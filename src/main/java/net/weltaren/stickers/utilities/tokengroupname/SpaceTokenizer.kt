/*
 * Splits text into space-separated tokens for a MultiAutoCompleteTextView. The field asks this
 * tokenizer where the token around the cursor starts and ends, and it appends a space after a
 * chosen completion.
 */
package net.weltaren.stickers.utilities.tokengroupname

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

/**
 * A tokenizer that separates tokens by spaces.
 */
class SpaceTokenizer : MultiAutoCompleteTextView.Tokenizer {

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var i = cursor

        // Walks left to the character after the nearest space; for "ab cd" with cursor 5 this
        // stops at 3.
        while (i > 0 && text[i - 1] != ' ') {
            i--
        }
        // Skips any spaces at the token start, but never moves past the cursor.
        while (i < cursor && text[i] == ' ') {
            i++
        }

        return i
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var i = cursor
        val len = text.length

        // Gives the index of the first space at or after the cursor, or the text length when there
        // is none.
        while (i < len) {
            if (text[i] == ' ') {
                return i
            } else {
                i++
            }
        }

        return len
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        var i = text.length

        while (i > 0 && text[i - 1] == ' ') {
            i--
        }

        return if (i > 0 && text[i - 1] == ' ') {
            text
        } else {
            // Spanned input gets a copy with a trailing space, keeping all of its original spans.
            if (text is Spanned) {
                val sp = SpannableString(text.toString() + " ")
                TextUtils.copySpansFrom(
                    text, 0, text.length,
                    Any::class.java, sp, 0
                )
                sp
            } else {
                "$text "
            }
        }
    }
}
