/*
 * Carries an optional FreeCoinData under the "data" key, next to the fields shared through
 * BaseResponse.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class FreeCoinsResponse(
        @SerializedName("data")
        val data: FreeCoinData? = null
) : BaseResponse(), DataResponse<FreeCoinData> {
    /**
     * Returns the payload unchanged, so callers get null when the response had no data.
     */
    override fun retrieveData(): FreeCoinData? {
        return data
    }
}
