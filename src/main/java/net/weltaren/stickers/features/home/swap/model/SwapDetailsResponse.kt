/*
 * Maps a reply whose data key holds a SwapDetailsData; retrieveData() returns it unchanged, or
 * null when absent.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class SwapDetailsResponse(

    @SerializedName("data")
    val data: SwapDetailsData? = null

) : BaseResponse(), DataResponse<SwapDetailsData> {

    override fun retrieveData(): SwapDetailsData? {
        return data
    }

}
