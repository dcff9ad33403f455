/*
 * Response wrapper for a single layout's details: Gson fills data from the data key, and
 * retrieveData returns it through DataResponse, or null when the key is absent.
 */
package net.weltaren.stickers.features.selectLayout.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PageLayoutModel(
    @field:SerializedName("data")
    val data: LayoutDataItem? = null
) : BaseResponse(), Serializable, DataResponse<LayoutDataItem> {
    override fun retrieveData(): LayoutDataItem? {
        return data
    }
}
