/*
 * Wraps a settings reply from the server, with Gson filling data from the "data" field.
 */
package net.weltaren.stickers.features.home.more.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class SettingsResponse(
        @SerializedName("data")
        val data: Settings? = null

) : BaseResponse(), DataResponse<Settings> {
    /**
     * Gives the parsed Settings to DataResponse callers, or null when the reply had no data.
     */
    override fun retrieveData(): Settings? {
        return data
    }
}
