/*
 * Gson model mapping the "img" and "nm" keys to strings.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class CreatedBy(
    @SerializedName("img") val img: String,
    @SerializedName("nm") val nm: String
)
