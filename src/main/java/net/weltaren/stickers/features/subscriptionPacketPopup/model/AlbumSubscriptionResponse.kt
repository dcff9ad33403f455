/*
 * Gson envelope whose "data" object is exposed through DataResponse.retrieveData, returning null
 * when the field is absent from the JSON.
 */
package net.weltaren.stickers.features.subscriptionPacketPopup.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class AlbumSubscriptionResponse(
    @SerializedName("data")
    val data: AlbumSubscription? = null
) : BaseResponse(), DataResponse<AlbumSubscription> {
    override fun retrieveData() = data
}
