/*
 * Holds search suggestions that Gson parses from the response's "data" key and exposes them
 * through the DataResponse contract.
 */
package net.weltaren.stickers.features.home.trendingAlbums.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class TrendingSearchSuggestionsResponse(
    @SerializedName("data")
    val data: List<SearchSuggestion>? = null
) : BaseResponse(), DataResponse<List<SearchSuggestion>?> {
    /**
     * Returns null when "data" was absent from the response.
     */
    override fun retrieveData(): List<SearchSuggestion>? {
        return data
    }
}
