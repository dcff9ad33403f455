/*
 * Wraps the Data from a rules fetch with its status text and codes.
 */
package net.weltaren.stickers.features.rewards.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both "statusCode" and "status_code" keys map to separate fields.
 */
data class RewardProgramRulesResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("status_code")
    val status_code: Int
): Serializable
