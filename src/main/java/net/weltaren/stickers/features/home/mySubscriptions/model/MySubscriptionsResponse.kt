/*
 * Wraps the subscriptions list found under the "data" key, adds BaseResponse's fields, and hands
 * the list out through DataResponse.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class MySubscriptionsResponse(
    @SerializedName("data")
    val data: ArrayList<MySubscription>? = null
) : BaseResponse(), DataResponse<ArrayList<MySubscription>> {
    /**
     * Returns null when the response had no data key.
     */
    override fun retrieveData(): ArrayList<MySubscription>? = data
}
