/*
 * Plain record of one collector as Gson reads it from JSON; every field is nullable, defaults to
 * null, and the class is Serializable.
 */
package net.weltaren.stickers.features.home.swap.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Collector(
    @SerializedName("need_count") val needCount: Int? = null,
    @SerializedName("img") val img: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("offer_count") val offerCount: Int? = null,
    @SerializedName("matches") val matches: String? = null,
    @SerializedName("percent") val percent: Int? = null,
    @SerializedName("nm") val nm: String? = null
) : Serializable
