/*
 * Gson response wrapper whose "data" array of ContinuePlayingData is exposed through DataResponse.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class ContinuePlayingResponse(
    @SerializedName("data") val data: List<ContinuePlayingData>? = null
) : BaseResponse(), DataResponse<List<ContinuePlayingData>> {

    /**
     * Returns null when the JSON has no "data" key.
     */
    override fun retrieveData(): List<ContinuePlayingData>? {
        return data
    }
}
