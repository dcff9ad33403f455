/*
 * Handles the keyboard's search action on the friend search field by closing the suggestion
 * drop-down and hiding the keyboard.
 */
package net.weltaren.stickers.features.home.home

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import net.weltaren.stickers.utilities.extensions.dismissKeyboard

internal class SearchEditorActionListener(
    private val autoCompleteTextView: AutoCompleteTextView,
    private val fragment: FriendsGroupCreateFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the search action; any other action returns false, so default
        // handling still runs.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            with(autoCompleteTextView) {
                dismissDropDown()
                dismissKeyboard(fragment.requireActivity())
            }
            true
        } else {
            false
        }
    }
}
