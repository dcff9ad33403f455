/*
 * Carries a promo code check result: the packs offered and a reward type string.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName

data class PromoCodeCheckData(
    @SerializedName("packs")
    val packs: List<Pack>,
    @SerializedName("reward_type")
    val rewardType: String
)
