/*
 * Wraps the list of recommended albums read from the "data" key and hands it out through
 * DataResponse's retrieveData; the list stays null when the JSON has no data key.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class RecommendedResponse(
    @SerializedName("data")
    val data: List<RecommendedData>? = null
    ) : BaseResponse(), DataResponse<List<RecommendedData>> {
    override fun retrieveData(): List<RecommendedData>? {
        return data
    }
}
