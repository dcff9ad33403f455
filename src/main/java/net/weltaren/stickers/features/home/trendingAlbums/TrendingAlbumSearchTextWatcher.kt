/*
 * Watches the trending album search field. After each edit it shows the clear icon while there is
 * text. Once the text is longer than two characters, it cancels the previous job and launches a
 * new delayed one, so only the last edit within the delay asks the fragment for suggestions.
 */
package net.weltaren.stickers.features.home.trendingAlbums

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.weltaren.stickers.R

class TrendingAlbumSearchTextWatcher(val fragment: TrendingAlbumListingFragment):TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            fragment.requireView().findViewById<ImageView>(R.id.clearImageView).visibility =
                if (it.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                    View.INVISIBLE
                }
            if (it.length > 2) {
                fragment.searchJob?.cancel()
                fragment.searchJob = fragment.launch {
                    delay(fragment.DEFAULT_AUTOCOMPLETE_DELAY.toLong())
                    fragment.getSearchSuggestions()
                }
            }
        }
    }
}
