/*
 * Gson model for a preview response whose data field holds an optional list of StickerPreview,
 * exposed through retrieveData alongside the common BaseResponse fields.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class MyStickersForPreviewResponse(
    @SerializedName("data")
    val data: ArrayList<StickerPreview>?=null
) : BaseResponse(), Serializable, DataResponse<ArrayList<StickerPreview>> {
    override fun retrieveData(): ArrayList<StickerPreview>? {
        return data
    }
}
