/*
 * Wraps the purchase sums for Gson, and the DataResponse contract lets shared response code pull
 * them out through retrieveData.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

/**
 * Carries the purchase sums under "data"; null when the key is absent.
 */
data class PurchaseInfoBaseResponse(
        @SerializedName("data")
        val data: PurchaseInfoResponse? = null
) : BaseResponse(), Serializable, DataResponse<PurchaseInfoResponse> {
    /**
     * Returns the field as it is, so callers must handle null.
     */
    override fun retrieveData(): PurchaseInfoResponse? {
        return data
    }
}
