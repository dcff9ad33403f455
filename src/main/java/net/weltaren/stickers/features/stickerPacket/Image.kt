/*
 * Gson model for an image entry; fields absent from the JSON stay null.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

data class Image(

    @field:SerializedName("imageUrl")
    var imageUrl: String? = null,

    @field:SerializedName("type")
    var type: Int? = null
)
