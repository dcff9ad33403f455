/*
 * Gson-mapped response that carries an optional data payload on top of BaseResponse and hands that
 * payload out through DataResponse.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PromoCodeRewardResponse(
    @SerializedName("data")
    val data: Data? = null
) : BaseResponse(),DataResponse<Data> {

    override fun retrieveData(): Data? {
        return data
    }
}
