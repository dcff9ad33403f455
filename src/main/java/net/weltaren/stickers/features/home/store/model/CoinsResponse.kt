/*
 * Wraps a coin bundle list reply, which is the Coin array under the data key, returned by
 * retrieveData.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class CoinsResponse(
    @SerializedName("data")
    val data: ArrayList<Coin> = arrayListOf()
): BaseResponse(), DataResponse<ArrayList<Coin>> {
    /**
     * Returns the same list instance, so changing it changes this response.
     */
    override fun retrieveData(): ArrayList<Coin> = data
}
