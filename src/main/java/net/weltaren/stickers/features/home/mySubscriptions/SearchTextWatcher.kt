/*
 * Watches the search field: each edit toggles the clear icon and, past two characters, restarts a
 * delayed suggestion lookup on the fragment's coroutine scope.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.weltaren.stickers.R

class SearchTextWatcher(
    private val fragment: MySubscriptionListingFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            fragment.requireView().findViewById<ImageView>(R.id.clearImageView).visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            // Fewer than three characters start no lookup; "abc" is the shortest text that does.
            if (it.length > 2) {
                // Cancelling the previous job first debounces typing, so only the last edit within
                // the delay reaches getSearchSuggestions.
                fragment.searchJob?.cancel()
                fragment.searchJob = fragment.launch {
                    delay(fragment.DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                    fragment.getSearchSuggestions()
                }
            }
        }
    }
}
