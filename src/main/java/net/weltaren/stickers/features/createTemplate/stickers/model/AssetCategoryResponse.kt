/*
 * Carries the category list found under the JSON key data, beside BaseResponse's common fields,
 * and exposes it through DataResponse.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class AssetCategoryResponse(
    @SerializedName("data") val data: ArrayList<AssetCategory>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<AssetCategory>> {

    /**
     * Returns the parsed list itself, or null when the reply had no data key.
     */
    override fun retrieveData(): ArrayList<AssetCategory>? {
        return data
    }
}
