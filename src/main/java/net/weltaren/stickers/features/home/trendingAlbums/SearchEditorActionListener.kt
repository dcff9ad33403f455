/*
 * Runs a trending album search when the keyboard's search action is pressed. It passes the search
 * field's text to getTrendingAlbums, closes the suggestion drop-down and hides the keyboard.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.dismissKeyboard
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView

internal class SearchEditorActionListener(
        private val searchView: CustomFontAutoCompleteTextView,
        private val fragment: TrendingAlbumListingFragment
)
    : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The query comes from the field found by id in the fragment's view, so that view must
            // exist when the action fires.
            val searchAutoCompleteTextView: CustomFontAutoCompleteTextView = fragment.view!!.findViewById(R.id.searchAutoCompleteTextView)
            fragment.getTrendingAlbums(searchAutoCompleteTextView.text.toString())
            searchView.dismissDropDown()
            fragment.requireActivity().dismissKeyboard()
            return true
        }
        // Returning false leaves any other action to the default handling.
        return false
    }
}
