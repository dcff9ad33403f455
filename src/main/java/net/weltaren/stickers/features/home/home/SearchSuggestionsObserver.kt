/*
 * Binds one suggestions resource to its loading, success and failure handlers. The boolRef is
 * shared with the caller and the success handler, and gates the no-user alert so only one shows at
 * a time.
 */
package net.weltaren.stickers.features.home.home

import kotlin.jvm.internal.Ref
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class SearchSuggestionsObserver(
    internal val fragment: FriendsGroupCreateFragment,
    private val searchString: String,
    internal val boolRef: Ref.BooleanRef
) : (ResourceObserver<List<FriendsSearchSuggestion>>) -> Unit {
    override fun invoke(resource: ResourceObserver<List<FriendsSearchSuggestion>>) {
        resource.onLoading(SearchSuggestionsLoadingAction)
        resource.onSuccess(SearchSuggestionsSuccessAction(this))
        resource.onFailure(SearchSuggestionsFailureAction(this))
    }
}
