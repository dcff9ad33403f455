/*
 * Shows a failed suggestion search's message in an alert with an OK button; a null message shows
 * nothing, and the suggestion list is left as it was.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class SearchSuggestionsFailureAction(
    private val observer: SearchSuggestionsObserver
) : (String?, Throwable?) -> Unit {
    override fun invoke(message: String?, error: Throwable?) {
        message?.let {
            observer.fragment.requireActivity().showAlert(
                message = it,
                positiveButton = observer.fragment.getString(R.string.ok_title)
            )
        }
    }
}
