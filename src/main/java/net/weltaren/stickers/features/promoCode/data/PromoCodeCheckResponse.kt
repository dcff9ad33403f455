/*
 * Wraps the check result under the JSON data key, extending BaseResponse.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PromoCodeCheckResponse(@SerializedName("data")val data: PromoCodeCheckData? = null) : BaseResponse(),
    DataResponse<PromoCodeCheckData?> {
    /**
     * Exposes data through DataResponse, returning null when the payload has no data key.
     */
    override fun retrieveData(): PromoCodeCheckData? = data
}
