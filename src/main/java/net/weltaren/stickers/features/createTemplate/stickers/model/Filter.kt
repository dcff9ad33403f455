/*
 * Holds one filter asset parsed from JSON, with server fields read-only and its placement mutable.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * centerX and centerY lack SerializedName, so Gson matches them by field name; zoomScale is read
 * from the JSON key scale.
 */
data class Filter(
    @SerializedName("image") val image: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("is_complex") val isComplex: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("genre_id") val genreId: Int? = null,
    @SerializedName("coin_bundle_id") val coinBundleId: Int? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    var centerX: Float,
    var centerY: Float,
    @SerializedName("scale") var zoomScale: Float
) : Serializable
