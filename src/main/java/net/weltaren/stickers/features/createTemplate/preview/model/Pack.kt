/*
 * Maps a pack's snake_case JSON keys to nullable fields. If a key is not supplied, price defaults
 * to 0 and every other field defaults to null.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

data class Pack(


    @SerializedName("image")
    val image: String? = null,

    @SerializedName("thumbnail")
    val thumbnail: String? = null,

    @SerializedName("free_after")
    val freeAfter: Long? = null,

    @SerializedName("price")
    val price: Int? = 0,

    @SerializedName("album_name")
    val albumName: String? = null,
    @SerializedName("album_id")
    val albumId: Int? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("stickers_in_pack")
    val stickersInPack: Int? = null
)
