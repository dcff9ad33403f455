/*
 * Wraps a reply whose "data" has no fixed type, so Gson builds it as Any? and its runtime type
 * follows whatever JSON arrives.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

class PDFPopupShownStatusResponse(
    @SerializedName("data")
    val data: Any? = null) : BaseResponse(), DataResponse<Any?>, Serializable {

    override fun retrieveData(): Any? {
        return data;
    }
}
