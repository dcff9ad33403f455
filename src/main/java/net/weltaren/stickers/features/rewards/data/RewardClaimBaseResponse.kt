/*
 * Wraps a reward claim result found under the JSON key "data", alongside the fields inherited from
 * BaseResponse.
 */
package net.weltaren.stickers.features.rewards.data

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class RewardClaimBaseResponse(@SerializedName("data") val data: RewardClaimResponse? = null) :
BaseResponse(), DataResponse<RewardClaimResponse>{
    /**
     * Yields null when the response carried no data object.
     */
    override fun retrieveData(): RewardClaimResponse? = data
}
