/*
 * Debounces typing in the friends search field. Each edit longer than two characters cancels any
 * pending search and schedules a new one on the fragment's scope after a delay.
 */
package net.weltaren.stickers.features.home.home

import android.text.Editable
import android.text.TextWatcher

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchTextWatcher(private val fragment: FriendsGroupCreateFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Shorter input starts no search and cancels nothing, so deleting from "abc" to "ab"
            // still lets the pending "abc" search fire.
            if (it.length > 2) {
                // Debounce: drop the pending search and start a new delayed one
                fragment.searchJob?.cancel()
                fragment.searchJob = fragment.launch {
                    delay(fragment.DEFAULT_AUTOCOMPLETE_DELAY)
                    // Runs only if no newer keystroke cancelled this job during the delay.
                    fragment.getSearchSuggestions()
                }
            }
        }
    }
}
