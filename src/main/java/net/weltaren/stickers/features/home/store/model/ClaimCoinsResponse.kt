/*
 * Envelope for a coin-claim reply, exposing the optional ClaimCoinData through DataResponse.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class ClaimCoinsResponse(
    @SerializedName("data")
    val data: ClaimCoinData? = null
) : BaseResponse(), DataResponse<ClaimCoinData?> {
    /**
     * Yields null if the reply carried no data object, so callers must null-check it.
     */
    override fun retrieveData(): ClaimCoinData? = data
}
