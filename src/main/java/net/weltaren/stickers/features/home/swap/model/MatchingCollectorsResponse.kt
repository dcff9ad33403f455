/*
 * Gson response wrapping an optional list of Collector; retrieveData returns that list, or null
 * when the data field is missing.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class MatchingCollectorsResponse(
    @SerializedName("data")
    val data: ArrayList<Collector>? = null
) : BaseResponse(), DataResponse<ArrayList<Collector>> {

    override fun retrieveData(): ArrayList<Collector>? = data
}
