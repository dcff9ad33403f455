/*
 * After each edit of the search text, shows the clear icon only when text is present and, for text
 * longer than two characters, restarts a coroutine that waits the fragment's autocomplete delay
 * and then asks for suggestions.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.weltaren.stickers.R

class SearchTextWatcher(private val fragment: RecommendedAlbumListingFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            with(
                fragment.view!!.findViewById<ImageView>(R.id.clearImageView)
            ) { visibility = if (it.isNotEmpty()) View.VISIBLE else View.INVISIBLE }

            // Debounced suggestions, only once more than two characters are typed
            if (it.length > 2) {
                // Cancelling the pending job means quick edits end in one request; typing "abc"
                // then "abcd" within the delay launches two jobs, but only the second runs.
                fragment.searchJob?.cancel()
                fragment.searchJob = fragment.launch {
                    delay(fragment.DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                    fragment.getSearchSuggestions()
                }
            }
        }

    }
}
