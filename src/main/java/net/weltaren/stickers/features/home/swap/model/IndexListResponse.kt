/*
 * Gson response wrapping an optional list of IndexData; retrieveData hands that list, or null when
 * it is absent, to DataResponse callers.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class IndexListResponse(
    @SerializedName("data") val data: ArrayList<IndexData>? = null
) : BaseResponse(), DataResponse<ArrayList<IndexData>> {

    override fun retrieveData(): ArrayList<IndexData>? = data
}
