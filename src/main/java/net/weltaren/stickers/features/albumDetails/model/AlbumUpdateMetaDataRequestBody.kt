/*
 * Gson request body for changing an album's metadata; every field is nullable, defaults to null,
 * and maps to the JSON key in its annotation.
 */
package net.weltaren.stickers.features.albumDetails.model

import com.google.gson.annotations.SerializedName
import net.weltaren.stickers.features.home.albums.model.AlbumStatus

data class AlbumUpdateMetaDataRequestBody(
    @SerializedName("name") var name: String? = null,
    @SerializedName("subscribers_limit") var subscribers_limit: Int? = null,
    @SerializedName("duration") var duration: Int? = null,
    @SerializedName("status") var status: AlbumStatus? = null
)
