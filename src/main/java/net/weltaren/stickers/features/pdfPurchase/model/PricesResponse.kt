/*
 * Wraps the "data" array of a prices reply as a list of PriceListing tiers.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class PricesResponse(
    @SerializedName("data")
    val data: ArrayList<PriceListing>? = null) : BaseResponse(),
    DataResponse<ArrayList<PriceListing>?>, Serializable {

    /**
     * Returns that list as parsed, or null when the reply carried no "data" key.
     */
    override fun retrieveData(): ArrayList<PriceListing>? {
        return data;
    }
}
