/*
 * Gson-mapped response that holds a ReviewItem list under the data key and returns it through
 * DataResponse.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class Reviews(
    @SerializedName("data")
    val data: ArrayList<ReviewItem>? = null
) : BaseResponse(), Serializable, DataResponse<ArrayList<ReviewItem>?> {

    /**
     * Returns the parsed list unchanged; null if the data key was absent.
     */
    override fun retrieveData(): ArrayList<ReviewItem>? {
        return data
    }
}
