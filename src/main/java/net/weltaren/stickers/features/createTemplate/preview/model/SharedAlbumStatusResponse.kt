/*
 * Gson response whose invite album status arrives under the key data. Through retrieveData it is
 * handed to DataResponse callers, who get null when that key is missing.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class SharedAlbumStatusResponse (
    @SerializedName("data")
    val data: InviteAlbumStatus? = null
): BaseResponse(), DataResponse<InviteAlbumStatus> {
    override fun retrieveData(): InviteAlbumStatus? {
        return data
    }
}
