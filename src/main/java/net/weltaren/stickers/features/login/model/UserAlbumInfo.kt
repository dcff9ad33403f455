/*
 * Holds a user's subscribed and created album counts, parsed from JSON.
 */
package net.weltaren.stickers.features.login.model

import com.google.gson.annotations.SerializedName

class UserAlbumInfo(
    @SerializedName("subscribed_album") val subscribedAlbum: Int = 0,
    @SerializedName("created_album") val createdAlbum: Int = 0
)
