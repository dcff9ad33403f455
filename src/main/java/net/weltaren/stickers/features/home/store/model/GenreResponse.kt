/*
 * Carries an optional GenreData under the "data" key, next to the fields shared through
 * BaseResponse.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class GenreResponse(
        @SerializedName("data")
        val data: GenreData? = null
) : BaseResponse(), DataResponse<GenreData> {
    /**
     * Returns the payload unchanged; it is null when the response had no data.
     */
    override fun retrieveData(): GenreData? {
        return data
    }
}
