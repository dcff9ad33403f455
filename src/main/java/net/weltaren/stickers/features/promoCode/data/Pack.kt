/*
 * Describes one album pack that a promo code offers, with each JSON snake_case key mapped to a
 * camelCase property.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName

/**
 * isSeleceted is the only var and defaults to false; lacking SerializedName, Gson fills it only
 * from an identically named key.
 */
data class Pack(
    @SerializedName("album_id")
    val albumId: Int,
    @SerializedName("album_name")
    val albumName: String,
    @SerializedName("genre_name")
    val genreName: String,
    @SerializedName("no_of_packs")
    val noOfPacks: Int,
    @SerializedName("no_of_stickers")
    val noOfStickers: Int,
    @SerializedName("pack_meta_id")
    val packMetaId: Int,
    @SerializedName("thumbnail")
    val thumbnail: String,
    var isSeleceted: Boolean = false
)
