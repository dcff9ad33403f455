/*
 * Maps a JSON response's "data" field to an album id and returns it from retrieveData, which gives
 * null when the field is missing.
 */
package net.weltaren.stickers.features.createAlbum

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class CreateAlbumResponse(
    @SerializedName("data")
    val albumId: Int? = null
): BaseResponse(), DataResponse<Int> {
    override fun retrieveData(): Int? {
        return albumId
    }
}
