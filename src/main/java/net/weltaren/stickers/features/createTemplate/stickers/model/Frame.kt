/*
 * Models one sticker frame parsed by Gson, with each SerializedName tying a snake_case JSON key to
 * a property, plus an optional Schema holding its elements.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All properties are nullable and default to null, so a key missing from the JSON leaves that
 * property null.
 */
data class Frame(
    @SerializedName("schema")
    val schema: Schema? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("coin_bundle_id")
    val coinBundleId: Int? = null,
    @SerializedName("genre_id")
    val genreId: Int? = null,
    @SerializedName("is_complex")
    val isComplex: Int? = null,
    @SerializedName("sticker_size")
    val stickerSize: String? = null,
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("visible_to")
    val visibleTo: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("status")
    val status: String? = null
) : Serializable
