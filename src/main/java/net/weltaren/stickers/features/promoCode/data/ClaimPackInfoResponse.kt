/*
 * Holds one album's claim details as parsed by Gson, which maps the snake_case JSON keys onto
 * camelCase properties; every property is nullable, so absent keys stay null.
 */
package net.weltaren.stickers.features.promoCode.data

import com.google.gson.annotations.SerializedName

/**
 * image, stickers, thumbnail and time have no SerializedName, so they read keys of identical
 * names.
 */
data class ClaimPackInfoResponse(
    @SerializedName("album_id")
    val albumId: Int?,
    @SerializedName("album_name")
    val albumName: String?,
    @SerializedName("album_thumbnail")
    val albumThumbnail: String?,
    @SerializedName("free_after")
    val freeAfter: Int?,
    val image: String?,
    @SerializedName("is_project_album")
    val isProjectAlbum: Int?,
    val stickers: List<Sticker?>?,
    @SerializedName("strip_color")
    val stripColor: StripColor?,
    val thumbnail: String?,
    val time: Long?
)
