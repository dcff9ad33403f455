/*
 * Banner response envelope extending BaseResponse, exposing the optional BannerData through
 * DataResponse.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class BannerResponse(
    @SerializedName("data")
    val data: BannerData? = null
) : BaseResponse(), DataResponse<BannerData?> {
    /**
     * Returns null when the JSON has no data object, since data defaults to null.
     */
    override fun retrieveData(): BannerData? = data
}
