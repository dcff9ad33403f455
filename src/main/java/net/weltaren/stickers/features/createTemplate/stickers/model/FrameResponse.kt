/*
 * Wraps a list of frames under the "data" key and adds Serializable to the BaseResponse fields;
 * retrieveData returns that list as is, or null when the key was missing.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class FrameResponse(
    @SerializedName("data")
    val data: ArrayList<Frame>? = null,
) : BaseResponse(), Serializable, DataResponse<ArrayList<Frame>?> {
    override fun retrieveData(): ArrayList<Frame>? {
        return data
    }
}
