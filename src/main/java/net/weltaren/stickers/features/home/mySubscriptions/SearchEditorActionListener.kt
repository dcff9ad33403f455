/*
 * Runs a search when the keyboard's search action fires: the typed text goes to the fragment's
 * subscribed-album query, then the suggestion dropdown and keyboard close.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.dismissKeyboard
import net.weltaren.stickers.utilities.helper.fonts.CustomFontAutoCompleteTextView

class SearchEditorActionListener(
    private val autoCompleteTextView: CustomFontAutoCompleteTextView,
    private val fragment: MySubscriptionListingFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // Reads the text from the fragment's view by id rather than from the view argument.
            val searchTerm = fragment.requireView().findViewById<CustomFontAutoCompleteTextView>(R.id.searchAutoCompleteTextView).text.toString()
            fragment.getSubscribedAlbums(searchTerm)

            autoCompleteTextView.dismissDropDown()

            fragment.requireActivity().dismissKeyboard()
            return true
        }
        // Other actions return false so the default editor handling still runs.
        return false
    }
}
