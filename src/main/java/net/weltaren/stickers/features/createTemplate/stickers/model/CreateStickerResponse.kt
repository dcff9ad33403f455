/*
 * Carries the stickers returned under the JSON key data, beside BaseResponse's fields, and hands
 * them out through DataResponse.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * Unlike the other responses here, the list is non-null with no default, and the class is not
 * Serializable.
 */
data class CreateStickerResponse (
    @SerializedName("data")
    val stickers: ArrayList<StickerResponse>
): BaseResponse(), DataResponse<ArrayList<StickerResponse>> {
    override fun retrieveData(): ArrayList<StickerResponse> {
        return stickers
    }
}
