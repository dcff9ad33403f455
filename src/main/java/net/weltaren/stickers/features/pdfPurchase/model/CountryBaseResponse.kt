/*
 * Wraps the country list from a response's "data" key so it acts as a BaseResponse and is read
 * through DataResponse.
 */
package net.weltaren.stickers.features.pdfPurchase.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class CountryBaseResponse(
        @SerializedName("data")
        val data: ArrayList<Country>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<Country>> {
    /**
     * Hands back the list as parsed, or null if none came.
     */
    override fun retrieveData(): ArrayList<Country>? {
        return data
    }
}
