/*
 * Wraps the friends-search response body so that shared response handling can read the suggestion
 * list.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class FriendsSearchSuggestionsResponse(
    @SerializedName("data") val data: List<FriendsSearchSuggestion>? = null
) : BaseResponse(), DataResponse<List<FriendsSearchSuggestion>?> {
    /**
     * Returns null when the "data" key is absent, so callers must handle a missing list.
     */
    override fun retrieveData(): List<FriendsSearchSuggestion>? = data
}
