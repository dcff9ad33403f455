/*
 * Carries the filter list found under the JSON key data, beside BaseResponse's common fields, and
 * exposes it through DataResponse.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class FilterResponse(
    @SerializedName("data") val data: ArrayList<Filter>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<Filter>> {

    /**
     * Returns the parsed list itself, or null when the reply had no data key.
     */
    override fun retrieveData(): ArrayList<Filter>? {
        return data
    }
}
