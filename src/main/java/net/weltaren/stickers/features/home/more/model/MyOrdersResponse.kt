/*
 * Wraps the order list in the common response envelope; retrieveData returns the "data" array, or
 * null when the server omitted it.
 */
package net.weltaren.stickers.features.home.more.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class MyOrdersResponse(
    @SerializedName("data")
    val data: ArrayList<MyOrder>? = null
) : BaseResponse(), DataResponse<ArrayList<MyOrder>> {
    override fun retrieveData(): ArrayList<MyOrder>? {
        return data
    }
}
