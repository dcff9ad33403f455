/*
 * Wraps the "data" object of a PDF availability reply as a PDFAvailabilityResponse, and defaults
 * it to null when absent.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PDFAvailabilityBaseResponse(
    @SerializedName("data")
    val data: PDFAvailabilityResponse? = null) : BaseResponse(), DataResponse<PDFAvailabilityResponse?> {

    /**
     * Hands back the parsed object unchanged, null included, so callers must check for null.
     */
    override fun retrieveData(): PDFAvailabilityResponse? {
        return data;
    }
}
