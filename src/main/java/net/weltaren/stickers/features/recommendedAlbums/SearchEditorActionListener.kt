/*
 * Runs an album search when the keyboard's search action fires. It passes the query text to the
 * fragment's getTrendingAlbums, closes the suggestion drop-down and then hides the keyboard.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.dismissKeyboard
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView

/**
 * An editor action listener for the [AutoCompleteTextView] that belongs to the RecommendedAlbumListingFragment.
 * @param fragment -  The Fragment that hosts the AutoCompleteTextView.
 */
class SearchEditorActionListener(
    private val autoCompleteTextView: CustomFontAutoCompleteTextView,
    private val fragment: RecommendedAlbumListingFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?): Boolean {

        // True consumes the search action. Any other action returns false, so the editor's default
        // handling still applies.
        return when(actionId == EditorInfo.IME_ACTION_SEARCH) {

            true -> {

                // The query is read from the fragment's view by id, not from the constructor's
                // autoCompleteTextView. view!! throws if the fragment has no view yet.
                fragment.getTrendingAlbums(fragment.view!!.findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).text.toString())

                autoCompleteTextView.dismissDropDown()

                fragment.requireActivity().apply { this.dismissKeyboard() }

                true
            }
            else -> false
        }
    }
}
