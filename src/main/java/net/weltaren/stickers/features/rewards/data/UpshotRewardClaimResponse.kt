/*
 * Gson-mapped reply to a reward redemption; RewardsViewModel accepts it only when status is
 * "success" (any case) and statusCode is 200.
 */
package net.weltaren.stickers.features.rewards.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UpshotRewardClaimResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("statusCode") val statusCode: Int?,
    @SerializedName("message") val message: String?
) : Serializable
