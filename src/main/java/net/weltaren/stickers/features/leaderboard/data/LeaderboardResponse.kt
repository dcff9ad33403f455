/*
 * Gson target for the leaderboard reply, exposing its data object through DataResponse.
 */
package net.weltaren.stickers.features.leaderboard.data

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.base.BaseResponse
import net.weltaren.stickers.features.base.DataResponse

data class LeaderboardResponse(
    @SerializedName("data")
    val data: Data? = null
) : BaseResponse(), DataResponse<Data> {
    /**
     * Returns the parsed payload unchanged, so null when the reply had no data key.
     */
    override fun retrieveData(): Data? {
        return data
    }
}
