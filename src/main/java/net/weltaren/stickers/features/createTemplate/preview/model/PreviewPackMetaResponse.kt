/*
 * Wraps a single PreviewPackData object found under "data" in a BaseResponse. retrieveData returns
 * it unchanged, or null when the key was missing.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PreviewPackMetaResponse(

    @SerializedName("data")
    val data: PreviewPackData ? = null

) : BaseResponse(), DataResponse<PreviewPackData> {
    override fun retrieveData(): PreviewPackData? {
        return data
    }
}
