/*
 * Wraps the single-frame payload found under the "data" key and exposes it through DataResponse,
 * returning null when that key is absent.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class FrameDetailsResponse(
    @SerializedName("data")
    val data: Frame? = null,
) : BaseResponse(), DataResponse<Frame?> {
    override fun retrieveData(): Frame? {
        return data
    }
}
