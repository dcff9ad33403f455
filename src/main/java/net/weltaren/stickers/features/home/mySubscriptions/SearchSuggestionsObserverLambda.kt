/*
 * Handles a search-suggestions request for the subscription listing. While the request is pending
 * it shows a loading dialog. When it ends it dismisses the dialog, then either feeds the
 * suggestion names into the autocomplete adapter or shows the error message in an alert.
 */
package net.weltaren.stickers.features.home.mySubscriptions

import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.showAlert

class SearchSuggestionsObserverLambda(private val fragment: MySubscriptionListingFragment,private val searchString:String?):(ResourceObserver<List<SearchSuggestion>>) -> Unit {
    override fun invoke(observer: ResourceObserver<List<SearchSuggestion>>) {
        observer.onLoading {
            fragment.progressDialogHelper.showLoadingDialog(fragment.requireContext())
        }
        observer.onSuccess { data, msg ->
            fragment.progressDialogHelper.dismissProgressDialog()
            val suggestions = arrayListOf<String>()
            // A null list leaves the adapter untouched, while an empty list sets empty data.
            data?.apply {
                // Each suggestion and its name are force-unwrapped, so a null entry or a null name
                // throws here instead of being skipped.
                forEach { suggestion -> suggestions.add(suggestion!!.name!!) }
                fragment.suggestionsAutoCompleteAdapter.setData(suggestions)
            }
        }
        observer.onFailure { msg, e ->
            fragment.progressDialogHelper.dismissProgressDialog()
            msg?.apply {
                showAlert(fragment.requireActivity(),msg,fragment.getString(R.string.ok_title))
            }
        }
    }
}
