/*
 * Replaces the fragment's suggestion list with a search result and warns when no user is found.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showAlert

internal class SearchSuggestionsSuccessAction(
    private val observer: SearchSuggestionsObserver
) : (List<FriendsSearchSuggestion>?, String?) -> Unit {
    override fun invoke(result: List<FriendsSearchSuggestion>?, message: String?) {
        // The list is cleared and the adapter notified even for a null result; null entries are
        // skipped before the list goes to addData.
        observer.fragment.suggestions.clear()
        observer.fragment.suggestionAdapter.notifyDataSetChanged()
        if (result != null) {
            result.forEach {
                it?.let {
                    observer.fragment.suggestions.add(it)
                }
            }
            observer.fragment.suggestionAdapter.addData(observer.fragment.suggestions)
        }

        // boolRef works as a latch: cleared before the alert, set again only on confirm, so
        // another empty result meanwhile shows no second alert.
        if (result.isNullOrEmpty() && observer.boolRef.element) {
            observer.boolRef.element = false
            observer.fragment.requireActivity().showAlert(
                message = observer.fragment.getString(R.string.looks_like_no_user_found),
                positiveButton = observer.fragment.getString(R.string.ok_title)
            ) {
                if (it) observer.boolRef.element = true
            }
        }
    }
}
