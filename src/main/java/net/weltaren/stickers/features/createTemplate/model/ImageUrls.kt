/*
 * Pairs image and thumbnail strings, read from the JSON keys img and thumb.
 */
package net.weltaren.stickers.features.createTemplate.model

import com.google.gson.annotations.SerializedName

data class ImageUrls(
    @SerializedName("img")
    val image: String? = null,
    @SerializedName("thumb")
    val thumb: String? = null,
)
