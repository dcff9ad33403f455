/*
 * Holds one asset category as Gson parses it from JSON; any absent key leaves its field null.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AssetCategory(
    @SerializedName("name") val name: String? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("id") val id: Int? = null
) : Serializable
