/*
 * Pair of coins and time read by Gson; both default to 0, so an empty instance can be built.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class FreeCoinData(
        @SerializedName("coins")
        val coins: Int = 0,
        @SerializedName("time")
        val time: Int = 0
)
