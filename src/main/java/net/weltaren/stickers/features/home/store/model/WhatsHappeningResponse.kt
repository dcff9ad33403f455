/*
 * Wraps the optional data payload alongside the BaseResponse fields; retrieveData returns it
 * through DataResponse, or null when the JSON has no data key.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class WhatsHappeningResponse(

    @SerializedName(value = "data")
    val data: WhatsHappeningData? = null

) : BaseResponse(), DataResponse<WhatsHappeningData> {
    override fun retrieveData(): WhatsHappeningData? {
        return data
    }
}
