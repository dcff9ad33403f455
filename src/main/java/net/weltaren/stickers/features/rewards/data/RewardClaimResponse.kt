/*
 * Holds the coin counts returned after a reward claim, read from "user_coins" and "coins".
 */
package net.weltaren.stickers.features.rewards.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RewardClaimResponse(
    @SerializedName("user_coins")
    val userCoins: Int,
    @SerializedName("coins")
    val coins: Int
): Serializable
