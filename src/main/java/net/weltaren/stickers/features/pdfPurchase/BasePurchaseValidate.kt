/*
 * Wraps the single integer that a purchase validation response returns under "data".
 */
package net.weltaren.stickers.features.pdfPurchase

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class BasePurchaseValidate(
    @SerializedName("data") val data: Int? = null
) : BaseResponse(), Serializable, DataResponse<Int> {
    /**
     * Null when "data" was absent or explicitly null in the JSON.
     */
    override fun retrieveData(): Int? = data
}
