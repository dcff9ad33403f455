/*
 * Wraps the pricing list found under a response's "data" key, combining it with BaseResponse and
 * exposing it through DataResponse.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class AlbumPDFPricingResponse(
        @SerializedName("data")
        val data: ArrayList<AlbumPDFPricing>? = null
) : BaseResponse(), DataResponse<ArrayList<AlbumPDFPricing>>, Serializable {
    /**
     * Returns the parsed list itself, or null when no data was set.
     */
    override fun retrieveData(): ArrayList<AlbumPDFPricing>? {
        return data
    }
}
