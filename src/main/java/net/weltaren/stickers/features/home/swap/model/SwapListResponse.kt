/*
 * Maps a list reply; retrieveData() returns data unchanged, and data has no default, so code must
 * pass it.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class SwapListResponse(

    @SerializedName("data")
    val data: SwapData?

) : BaseResponse(), DataResponse<SwapData> {

    override fun retrieveData(): SwapData? {
        return data
    }

}
