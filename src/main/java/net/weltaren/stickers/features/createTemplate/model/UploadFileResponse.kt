/*
 * Parses an upload reply whose data array holds ImageUrls entries and exposes it through
 * DataResponse.
 */
package net.weltaren.stickers.features.createTemplate.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class UploadFileResponse(
    @SerializedName("data")
    val data: ArrayList<ImageUrls>? = null,
) : BaseResponse(), DataResponse<ArrayList<ImageUrls>> {
    /**
     * Returns the parsed list itself, which may be null.
     */
    override fun retrieveData(): ArrayList<ImageUrls>? {
        return data
    }
}
