package net.weltaren.stickers.features.login.model

import com.google.gson.annotations.SerializedName

/**
 * This model class handles JSON data.
 *
 */
data class LocalizedCountry(
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("name") val name: String? = ""
)
