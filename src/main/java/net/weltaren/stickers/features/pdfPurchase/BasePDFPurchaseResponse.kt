/*
 * Wraps a PDF purchase payload under the "data" key and exposes it through retrieveData, alongside
 * whatever BaseResponse contributes.
 */
package net.weltaren.stickers.features.pdfPurchase

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class BasePDFPurchaseResponse(
    @SerializedName("data") val data: PDFPurchaseResponse? = null
) : BaseResponse(), Serializable, DataResponse<PDFPurchaseResponse> {
    /**
     * Null means the response had no "data" object, so callers must check before reading purchase
     * fields.
     */
    override fun retrieveData(): PDFPurchaseResponse? = data
}
