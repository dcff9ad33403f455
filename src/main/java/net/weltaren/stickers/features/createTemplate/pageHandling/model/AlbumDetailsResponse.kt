package net.weltaren.stickers.features.createTemplate.pageHandling.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * `DataResponse` : Returning the data expected
 *
 * @param data : Album details data received in API
 */
data class AlbumDetailsResponse(
    @SerializedName("data")
    val data: Album
) : BaseResponse(), Serializable, DataResponse<Album> {

    /**
     * Hands back the parsed "data" object unchanged, so callers of DataResponse get the Album
     * without touching Gson fields.
     */
    override fun retrieveData(): Album {
        return data
    }
}
