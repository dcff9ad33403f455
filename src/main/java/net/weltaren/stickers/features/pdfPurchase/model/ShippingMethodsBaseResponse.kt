/*
 * Wraps the shipping methods offered for an address so Gson can fill them, and shared response
 * code reaches them through DataResponse.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * Carries the shipping methods under "data"; null when the key is absent.
 */
data class ShippingMethodsBaseResponse(
        @SerializedName("data")
        val data: ShippingMethodsResponse? = null
) : BaseResponse(), Serializable, DataResponse<ShippingMethodsResponse> {
    /**
     * Returns the field unchanged, so callers must check for null.
     */
    override fun retrieveData(): ShippingMethodsResponse? {
        return data
    }
}
