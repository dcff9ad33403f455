/*
 * Groups coin rewards, pack rewards and reward strings; its nested CoinRewards and PackRewards
 * also implement Serializable.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Data(
    @SerializedName("coin_rewards")
    var coinRewards: CoinRewards?,
    @SerializedName("pack_rewards")
    val packRewards: PackRewards?,
    val rewards: List<String>?
) : Serializable
