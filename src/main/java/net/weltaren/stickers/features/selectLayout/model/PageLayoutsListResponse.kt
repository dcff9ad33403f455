/*
 * Response wrapper for a page of layouts; retrieveData returns the list parsed from the data key
 * through DataResponse, or null when the response carries none.
 */
package net.weltaren.stickers.features.selectLayout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PageLayoutsListResponse(

    @field:SerializedName("data")
    val data: List<LayoutDataItem>? = null
) : BaseResponse(), DataResponse<List<LayoutDataItem>>, Serializable {
    override fun retrieveData(): List<LayoutDataItem>? {
        return data
    }
}
