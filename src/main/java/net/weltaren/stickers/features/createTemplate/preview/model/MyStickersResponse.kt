/*
 * Holds the JSON "data" array of MySticker items in a BaseResponse and returns it through
 * retrieveData. A missing array stays null, not empty.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class MyStickersResponse(

    @SerializedName("data")
    val data: ArrayList<MySticker>? = null

) : BaseResponse(), Serializable,  DataResponse<ArrayList<MySticker>> {

    override fun retrieveData(): ArrayList<MySticker>? {
        return data
    }
}
