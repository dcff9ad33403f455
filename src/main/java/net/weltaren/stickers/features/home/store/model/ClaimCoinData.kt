/*
 * Coin-claim payload whose fields all default to 0, so keys missing from the JSON stay 0.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class ClaimCoinData(
    @SerializedName("coins")
    val coins: Int = 0,
    @SerializedName("user_coins")
    val user_coins: Int = 0,
    @SerializedName("time")
    val time: Int = 0
)
