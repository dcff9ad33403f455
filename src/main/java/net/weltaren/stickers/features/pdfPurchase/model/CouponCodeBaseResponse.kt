/*
 * Wraps a single coupon result from a response's "data" key; retrieveData returns it, or null when
 * absent.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class CouponCodeBaseResponse(
        @SerializedName("data")
        val data: CouponCodeResponse? = null
) : BaseResponse(), DataResponse<CouponCodeResponse> {
    override fun retrieveData(): CouponCodeResponse? {
        return data
    }
}
