/*
 * Wraps a coin balance reply, which is the integer under the data key, exposed through
 * DataResponse alongside BaseResponse.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class CoinBalanceResponse (
    @SerializedName("data")
    val data: Int? = null
) : BaseResponse(), DataResponse<Int?> {
    /**
     * Gives null when the reply carried no data value.
     */
    override fun retrieveData(): Int? = data
}
